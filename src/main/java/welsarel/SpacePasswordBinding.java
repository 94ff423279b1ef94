package welsarel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mitevex.attribution.R;

/**
 * View binding over layout/space_password, the private space keypad: the hint, the four code dots,
 * the digit keys 0-9 and the delete key.
 */
public final class SpacePasswordBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView hintText;
    public final View dot1;
    public final View dot2;
    public final View dot3;
    public final View dot4;
    public final TextView key0;
    public final TextView key1;
    public final TextView key2;
    public final TextView key3;
    public final TextView key4;
    public final TextView key5;
    public final TextView key6;
    public final TextView key7;
    public final TextView key8;
    public final TextView key9;
    public final View delete;

    private SpacePasswordBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.hintText = ActivityHomeBinding.require(rootView, R.id.hint_text);
        this.dot1 = ActivityHomeBinding.require(rootView, R.id.dot1);
        this.dot2 = ActivityHomeBinding.require(rootView, R.id.dot2);
        this.dot3 = ActivityHomeBinding.require(rootView, R.id.dot3);
        this.dot4 = ActivityHomeBinding.require(rootView, R.id.dot4);
        this.key0 = ActivityHomeBinding.require(rootView, R.id.key0);
        this.key1 = ActivityHomeBinding.require(rootView, R.id.key1);
        this.key2 = ActivityHomeBinding.require(rootView, R.id.key2);
        this.key3 = ActivityHomeBinding.require(rootView, R.id.key3);
        this.key4 = ActivityHomeBinding.require(rootView, R.id.key4);
        this.key5 = ActivityHomeBinding.require(rootView, R.id.key5);
        this.key6 = ActivityHomeBinding.require(rootView, R.id.key6);
        this.key7 = ActivityHomeBinding.require(rootView, R.id.key7);
        this.key8 = ActivityHomeBinding.require(rootView, R.id.key8);
        this.key9 = ActivityHomeBinding.require(rootView, R.id.key9);
        this.delete = ActivityHomeBinding.require(rootView, R.id.delete);
    }

    /** Inflates the keypad layout without attaching it to a parent. */
    public static SpacePasswordBinding inflate(LayoutInflater inflater) {
        return new SpacePasswordBinding(
                (LinearLayout) inflater.inflate(R.layout.space_password, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
