package welsarel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Dialog showing an animated loading image above a message.
 */
public class LoadingDialog extends Dialog {
    private final CharSequence message;
    TextView messageView;
    ImageView imageView;

    public LoadingDialog(Context context, CharSequence message) {
        // Uses the app's own dialog style.
        super(context, R.style.dialog);
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading);
        imageView = (ImageView) findViewById(R.id.load_img);
        // The image is set before the animation starts so the animation has something to show.
        imageView.setImageResource(R.drawable.loading);
        //加载动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_loading_m_along);
        //使用ImageView显示动画
        imageView.startAnimation(animation);

        messageView = (TextView) findViewById(R.id.load_msg);
        // The message is applied only in onCreate, so it is fixed when the dialog is constructed.
        messageView.setText(message);
    }
}
