package welsarel;

import android.text.TextUtils;

/**
 * Representation of an SSA/ASS (SubStation Alpha) event format.
 */
public final class SsaEventFormat {

  /**
   * Index of the start offset field.
   */
  public int startIndex;
  /**
   * Index of the end offset field.
   */
  public int endIndex;
  /**
   * Index of the text field.
   */
  public int textIndex;
  /**
   * Index of the style text field, or -1 if no such field.
   */
  public int styleIndex;
  /**
   * The number of fields in the format.
   */
  public int fieldCount;

  /**
   * Returns an instance with the field order extracted from the given ASS "Format:" line. The ASS
   * format declaration is of the form: {@code "Format: Field1, Field2 Field3, ..."}.
   *
   * @param assFormatLine The "Format:" line.
   * @return An instance with the field order extracted from the given line, or null if parsing
   * failed.
   */
  public static SsaEventFormat parse(String assFormatLine) {
    // Throws for a line that does not begin with "Format:"; substring(7) then drops exactly that
    // prefix.
    Checks.checkArgument(assFormatLine.startsWith("Format:"));
    // For example, "Format: Start, End, Text" gives three names, with indices counted from zero in
    // line order.
    String[] fieldNames = TextUtils.split(assFormatLine.substring(7), ",");
    int start = -1;
    int end = -1;
    int text = -1;
    int style = -1;
    for (int i = 0; i < fieldNames.length; i++) {

      // Matching uses the trimmed, normalized name, so the case labels must be in that normalized
      // form.
      String fieldName = TypeUtil.normalize(fieldNames[i].trim());
      switch (fieldName) {
        case "end":
          end = i;
          break;
        case "text":
          text = i;
          break;
        case "start":
          start = i;
          break;
        case "style":
          style = i;
          break;
        // Unrecognized fields are skipped here but still count toward fieldCount.
        default:
          break;
      }

    }
    // Start, end and text are required, while style may stay -1. A repeated name keeps the index
    // of its last occurrence.
    if (start != -1 && end != -1 && text != -1) {
      int length = fieldNames.length;
      SsaEventFormat format = new SsaEventFormat();
      format.startIndex = start;
      format.endIndex = end;
      format.styleIndex = style;
      format.textIndex = text;
      format.fieldCount = length;

      return format;
    } else {
      return null;
    }
  }

  // Reads startIndex as groups of comparison flags (1 = greater, 2 = equal, 4 = less) checked
  // against textIndex and fieldCount compared with endIndex and styleIndex.
  public boolean matchesPosition() {
    // Bits 0-2 test textIndex against endIndex, bits 4-6 textIndex against styleIndex, bits 8-10
    // fieldCount against endIndex, and bits 12-14 fieldCount against styleIndex. A group with all
    // bits clear is skipped. For example, flags 0x12 need text equal to end and text greater than
    // style.
    int flags = this.startIndex;
    int comparison = 2;
    if ((flags & 7) != 0) {
      int text = this.textIndex;
      int end = this.endIndex;
      if (((text > end ? 1 : text == end ? 2 : 4) & flags) == 0) {
        return false;
      }
    }
    if ((flags & 0x70) != 0) {
      int text = this.textIndex;
      int style = this.styleIndex;
      if (((text > style ? 1 : text == style ? 2 : 4) << 4 & flags) == 0) {
        return false;
      }
    }
    if ((flags & 0x700) != 0) {
      int count = this.fieldCount;
      int end = this.endIndex;
      if (((count > end ? 1 : count == end ? 2 : 4) << 8 & flags) == 0) {
        return false;
      }
    }
    // comparison starts at 2, so an equal count and style keeps the equal bit.
    if ((flags & 0x7000) != 0) {
      int count = this.fieldCount;
      int style = this.styleIndex;
      if (count > style) {
        comparison = 1;
      } else if (count != style) {
        comparison = 4;
      }
      if ((flags & comparison << 12) == 0) {
        return false;
      }
    }
    return true;
  }

}
