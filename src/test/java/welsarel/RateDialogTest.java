package welsarel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import com.mitevex.attribution.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rating dialog: shown once, a star tap takes the score and asks for the feedback that follows. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    @Test
    public void starTapAsksForFeedbackAndTheDialogShowsOnlyOnce() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RateDialogActivity rate = new RateDialogActivity();
        assertTrue(rate.showInActivity(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rate.getDialog().isShowing());
        assertFalse(new RateDialogActivity().isShowAllowed());

        DialogScoreBinding binding = rate.getBinding();
        binding.ivStar4.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(binding.ivStar4.getDrawable()).getCreatedFromResId() == R.mipmap.ic_score_star_on);
        assertTrue(shadowOf(binding.ivStar5.getDrawable()).getCreatedFromResId() == R.mipmap.ic_score_star);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ScoreFeedbackDialog.tag));

        binding.tvSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isAdded());
    }
}
