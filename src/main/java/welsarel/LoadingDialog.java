/*
 * A loading dialog that shows an animated image above a message, themed with R.style.dialog unless
 * a style id is passed in. The constructors settle the theme and the message. onCreate inflates
 * layout_loading, starts the dialog_loading_m_along animation on the image and sets the message
 * text, so the view fields stay null until the dialog is created.
 */
package welsarel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitevex.attribution.R;

public class LoadingDialog extends Dialog {
    private final CharSequence message;
    TextView messageView;
    ImageView imageView;

    public LoadingDialog(Context context, CharSequence message) {
        super(context, R.style.dialog);
        this.message = message;
    }

    /**
     * Callers pass either a dialog style (R.style.loading_dialog) or the message's string id
     * (R.string.loading); a style id themes the dialog, a string id gives the message.
     */
    public LoadingDialog(Context context, int resId) {
        // isStyle is asked twice because the super call must come first. For example,
        // R.string.loading gives the default theme and the loading text, while a style id gives
        // that theme and a null message.
        super(context, isStyle(context, resId) ? resId : R.style.dialog);
        this.message = isStyle(context, resId) ? null : context.getText(resId);
    }

    private static boolean isStyle(Context context, int resId) {
        // getResourceTypeName returns the type part of the id, such as style or string, and throws
        // for an id that does not exist.
        return "style".equals(context.getResources().getResourceTypeName(resId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading);
        imageView = (ImageView) findViewById(R.id.load_img);
        imageView.setImageResource(R.drawable.loading);
        //加载动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_loading_m_along);
        //使用ImageView显示动画
        imageView.startAnimation(animation);

        messageView = (TextView) findViewById(R.id.load_msg);
        // The message is null when the dialog was built from a style id, which leaves the text
        // empty.
        messageView.setText(message);
    }
}
