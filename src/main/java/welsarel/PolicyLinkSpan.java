package welsarel;

import android.app.Activity;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * The link on a policy label ("private_policy", "install_protocol"). A tap opens the page whose
 * address the remote config holds under that key, in the app's web screen, titled with the link's
 * own text. Without an address the tap does nothing. The text is not underlined; the caller colours it.
 */
public final class PolicyLinkSpan extends ClickableSpan {
    public final Activity context;
    public final String key;

    public PolicyLinkSpan(Activity context, String key) {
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
        Spanned text = (Spanned) ((TextView) widget).getText();
        String label = text.subSequence(text.getSpanStart(this), text.getSpanEnd(this)).toString();
        WebLauncherDialog.openWebPage(this.context, url, label);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
    }
}
