/*
 * Encodes a ReportFile as two fields, filename then contents, read from the ReportFileData it is
 * cast to.
 */
package welsarel;

import java.io.IOException;

public final class FileContentsEncoder implements ObjectEncoder {
   public static final FileContentsEncoder instance = new FileContentsEncoder();
   public static final FieldDescriptor filenameKey = FieldDescriptor.of("filename");
   public static final FieldDescriptor contentsKey = FieldDescriptor.of("contents");

   public void encode(Object value, Object context) throws IOException {
      // Any ReportFile that is not a ReportFileData fails this cast.
      ReportFileData file = (ReportFileData)((ReportFile)value);
      ValueWriter writer = (ValueWriter)context;
      writer.add(filenameKey, file.filename);
      writer.add(contentsKey, file.contents);
   }
}
