/*
 * Opens a content URI for reading as a file descriptor, choosing the kind by the type given at
 * construction: 0 gives an AssetFileDescriptor, and any other value a ParcelFileDescriptor.
 * getDataClass, openDescriptor and close all switch on the same field, so the object closed
 * matches the class reported.
 */
package welsarel;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class UriDescriptorFetcher extends ContentUriFetcher {
    public final int type;

    public UriDescriptorFetcher(ContentResolver contentResolver, Uri uri, int i) {
        super(1, uri, contentResolver);
        this.type = i;
    }

    @Override
    public final Class getDataClass() {
        switch (this.type) {
            case 0:
                return AssetFileDescriptor.class;
            default:
                return ParcelFileDescriptor.class;
        }
    }

    @Override
    public final void close(Object obj) throws IOException {
        switch (this.type) {
            case 0:
                ((AssetFileDescriptor) obj).close();
                return;
            default:
                ((ParcelFileDescriptor) obj).close();
                return;
        }
    }

    @Override
    public final Object openDescriptor(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        switch (this.type) {
            case 0:
                AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
                if (descriptor != null) {
                    return descriptor;
                }
                // openAssetFileDescriptor may return null; that case becomes a
                // FileNotFoundException naming the URI, so callers handle a single failure type.
                throw new FileNotFoundException(ExceptionFormatter.concat("FileDescriptor is null for: ", String.valueOf(uri)));
            default:
                // Both branches open the asset descriptor in read mode. This branch returns only
                // the ParcelFileDescriptor inside it.
                AssetFileDescriptor assetDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
                if (assetDescriptor != null) {
                    return assetDescriptor.getParcelFileDescriptor();
                }
                throw new FileNotFoundException(ExceptionFormatter.concat("FileDescriptor is null for: ", String.valueOf(uri)));
        }
    }
}
