package welsarel;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/** Rewrites the uris of an intent that leaves the space (see MediaIntentHelper). */
public final class UriRewriter {
    private UriRewriter() {
    }

    /** The uri of the real file for a space media path; null when the uri needs no rewrite. */
    public static Uri rewriteUri(Uri uri) {
        String path = MediaIntentHelper.uriToFilePath(uri);
        return path == null ? null : Uri.fromFile(new File(path));
    }

    /**
     * Rewrites the data (setData clears the type; callers set it back), the EXTRA_STREAM uri or
     * uri list and the clip items in place; uris that need no rewrite stay as they are.
     */
    public static void rewriteIntentUris(Intent intent) {
        Uri data = rewriteUri(intent.getData());
        if (data != null) {
            intent.setData(data);
        }
        Object stream = intent.getExtras() == null ? null : intent.getExtras().get(Intent.EXTRA_STREAM);
        if (stream instanceof Uri) {
            Uri uri = rewriteUri((Uri) stream);
            if (uri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
        } else if (stream instanceof ArrayList) {
            ArrayList<Uri> uris = new ArrayList<Uri>();
            for (Object o : (ArrayList<?>) stream) {
                Uri uri = o instanceof Uri ? rewriteUri((Uri) o) : null;
                uris.add(uri != null ? uri : (Uri) o);
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        ClipData clip = intent.getClipData();
        if (clip != null) {
            ClipData newClip = null;
            for (int i = 0; i < clip.getItemCount(); i++) {
                ClipData.Item item = clip.getItemAt(i);
                Uri uri = rewriteUri(item.getUri());
                item = uri == null ? item : new ClipData.Item(item.getText(), item.getHtmlText(), item.getIntent(), uri);
                if (newClip == null) {
                    newClip = new ClipData(clip.getDescription(), item);
                } else {
                    newClip.addItem(item);
                }
            }
            if (newClip != null) {
                intent.setClipData(newClip);
            }
        }
    }
}
