/*
 * Rewrites file URIs in outgoing intents into content URIs from the host's welsarel file provider,
 * and only when running in a plugin process. fixOutputUri handles the output extra, and
 * fixStreamUri handles EXTRA_STREAM and adds flags to the intent. The array versions apply the
 * same fix to the first intent only. Each path is first passed through
 * AccountHandlerNative.replaceNativePath.
 */
package welsarel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mitevex.dapp.hook.AccountHandlerNative;

import java.io.File;

public class PluginUriFixer {

    public static void fixOutputUri(Context context, Intent intent) {
        if (context != null && intent != null && PluginProcessChecker.isPluginProcess() && IntentFilters.hasOutputExtra(intent)) {
            Uri uri = (Uri) intent.getParcelableExtra("output");
            if (uri != null && TextUtils.equals(uri.getScheme(), "file")) {
                // The path is translated before the content URI is built; the authority is the
                // host package name followed by .welsarel.fileprovider.
                String outputPath = AccountHandlerNative.replaceNativePath(uri.getPath());
                File file = new File(outputPath);
                Uri newUri = FileUriProvider.getUriForFile(context, context.getPackageName() + ".welsarel.fileprovider", file);
                // If the provider returns no URI, the original file URI stays in the intent.
                if (newUri != null) {
                    intent.putExtra("output", newUri);
                }
            }
        }
    }

    public static void fixStreamUri(Context context, Intent intent) {
        if (context != null && intent != null && PluginProcessChecker.isPluginProcess() && IntentFilters.hasStreamExtra(intent)) {
            Bundle extras = intent.getExtras();
            // The extra is read untyped because EXTRA_STREAM may hold something other than a Uri,
            // and such values are left alone.
            Object uri = extras.get(Intent.EXTRA_STREAM);
            if (uri != null && (uri instanceof Uri)) {
                Uri uri2 = (Uri) uri;
                if (TextUtils.equals(uri2.getScheme(), "file")) {
                    String path = AccountHandlerNative.replaceNativePath(uri2.getPath());
                    File file = new File(path);
                    intent.putExtra(Intent.EXTRA_STREAM, FileUriProvider.getUriForFile(context, context.getPackageName() + ".welsarel.fileprovider", file));
                    intent.addFlags(268435457);
                }
            }
        }
    }

    public static void fixOutputUris(Context context, Intent[] intents) {
        // Only intents[0] is fixed; a null or empty array does nothing.
        if (intents != null && intents.length > 0) {
            fixOutputUri(context, intents[0]);
        }
    }

    public static void fixStreamUris(Context context, Intent[] intents) {
        if (intents != null && intents.length > 0) {
            fixStreamUri(context, intents[0]);
        }
    }
}
