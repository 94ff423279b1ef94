package welsarel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The link on a policy label ("private_policy", "install_protocol"). A tap opens the page whose
 * address the remote config holds under that key, in the browser. Without an address, or without
 * a browser, the tap does nothing. The text is not underlined; the caller colours it.
 */
public final class PolicyLinkSpan extends ClickableSpan {
    public final Context context;
    public final String key;

    public PolicyLinkSpan(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public final void onClick(View widget) {
        String url = BuildConfig.getInstance().getString(this.key);
        if (TextUtils.isEmpty(url)) {
            AppLogger.debug("no address for " + this.key, "PolicyLink");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(this.context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.debug("no browser for " + this.key, "PolicyLink");
        }
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
    }
}
