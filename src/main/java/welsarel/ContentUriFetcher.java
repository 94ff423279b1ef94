package welsarel;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Fetches one kind of data for a content uri (UriDescriptorFetcher): its type, opening and closing. */
public abstract class ContentUriFetcher {
    public final int kind;
    public final Uri uri;
    public final ContentResolver contentResolver;

    public ContentUriFetcher(int kind, Uri uri, ContentResolver contentResolver) {
        this.kind = kind;
        this.uri = uri;
        this.contentResolver = contentResolver;
    }

    public abstract Class getDataClass();

    public abstract void close(Object obj) throws IOException;

    public abstract Object openDescriptor(ContentResolver contentResolver, Uri uri) throws FileNotFoundException;
}
