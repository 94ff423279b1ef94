package welsarel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

/**
 * Media paths of a space's apps as the rest of the device sees them. Inside the space the real
 * shared storage is shown under &lt;ext&gt;/origin_sdcard (ProviderHook.QueryHook rewrites media
 * _data paths that way), so such paths are turned back before they leave the space.
 */
public final class MediaIntentHelper {
    private static final String ORIGIN_SDCARD = "/origin_sdcard";

    private MediaIntentHelper() {
    }

    /** The real path of a file uri under &lt;ext&gt;/origin_sdcard; null for any other uri. */
    public static String uriToFilePath(Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return null;
        }
        String ext = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = uri.getPath();
        return path.startsWith(ext + ORIGIN_SDCARD + "/") ? ext + path.substring(ext.length() + ORIGIN_SDCARD.length()) : null;
    }

    /** Readies a space user's media SEND for an outside receiver: its stream, data and clip uris get real paths. */
    public static void prepareSendIntent(int userId, Context context, Intent intent) {
        UriRewriter.rewriteIntentUris(intent);
    }
}
