/*
 * Reads an image's orientation and type from its header, rewinds the data to the start, and
 * decodes a bitmap with caller-supplied options.
 */
package welsarel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface ImageDataReader {
    int getImageOrientation() throws IOException;

    ImageHeaderParser.ImageType getImageType() throws IOException;

    void rewind();

    Bitmap decodeBitmap(BitmapFactory.Options options);
}
