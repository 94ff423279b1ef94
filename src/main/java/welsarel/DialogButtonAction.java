/*
 * Handles clicks in a rating dialog with one callback type, where the action code fixed at
 * construction picks the behaviour: 0 dismisses, 1 submits the chosen rating, 2 to 5 pick one to
 * four stars, and any other code picks five stars. The star handlers copy a value from the
 * dialog's star fields into its rating and call updateStars to redraw. The submit handler reads
 * that same rating, so the value from the last star click is what gets reported. Every branch
 * requires a View argument and returns EmptyItem.INSTANCE.
 */
package welsarel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class DialogButtonAction implements BooleanCallback {
    public final int action;
    public final RateDialogActivity dialog;

    public DialogButtonAction(RateDialogActivity dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object o) {
        // Each case casts the argument to View before the null check, so an argument of another
        // type fails with a ClassCastException.
        switch (this.action) {
            case 0: {
                RateDialogActivity dialog = this.dialog;
                KotlinIntrinsics.checkNotNullParameter((View) o, "it");
                dialog.dismissAllowingStateLoss();
                break;
            }
            case 1: {
                // Reports the chosen score and opens the store page for high scores
                ImmutablePair[] params = new ImmutablePair[1];
                RateDialogActivity dialog = this.dialog;
                KotlinIntrinsics.checkNotNullParameter((View) o, "it");
                FirebaseAnalytics analytics = Analytics.firebaseAnalytics;
                params[0] = new ImmutablePair("num", String.valueOf(dialog.rating));
                Analytics.logEvent("score_send", params);
                // Only ratings at or above starFour open the store; a rating set by action 5
                // equals starFour and qualifies, while one set by action 2 qualifies only if
                // starOne is at least starFour.
                if (dialog.rating >= dialog.starFour) {
                    Context activity = dialog.getActivity();
                    // getActivity returns null once the dialog is detached; the store is then
                    // skipped, but the dialog is still dismissed below.
                    if (activity != null) {
                        String packageName = activity.getApplicationContext().getPackageName();
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                            intent.addFlags(268435456);
                            activity.getApplicationContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // Reached when nothing handles the web URL; the same package is tried
                            // again with the market scheme.
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse("market://details?id=" + packageName));
                            intent.addFlags(268435456);
                            activity.getApplicationContext().startActivity(intent);
                        }
                    }
                }
                dialog.dismissAllowingStateLoss();
                break;
            }
            case 2: {
                RateDialogActivity dialog = this.dialog;
                KotlinIntrinsics.checkNotNullParameter((View) o, "it");
                dialog.rating = dialog.starOne;
                dialog.updateStars();
                break;
            }
            case 3: {
                RateDialogActivity dialog = this.dialog;
                KotlinIntrinsics.checkNotNullParameter((View) o, "it");
                dialog.rating = dialog.starTwo;
                dialog.updateStars();
                break;
            }
            case 4: {
                RateDialogActivity dialog = this.dialog;
                KotlinIntrinsics.checkNotNullParameter((View) o, "it");
                dialog.rating = dialog.starThree;
                dialog.updateStars();
                break;
            }
            case 5: {
                RateDialogActivity dialog = this.dialog;
                KotlinIntrinsics.checkNotNullParameter((View) o, "it");
                dialog.rating = dialog.starFour;
                dialog.updateStars();
                break;
            }
            default: {
                RateDialogActivity dialog = this.dialog;
                KotlinIntrinsics.checkNotNullParameter((View) o, "it");
                dialog.rating = dialog.starFive;
                dialog.updateStars();
                break;
            }
        }
        return EmptyItem.INSTANCE;
    }
}
