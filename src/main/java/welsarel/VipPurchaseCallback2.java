/*
 * Handles results for SubGuideDialog according to kind. Kind 0 takes a product list and shows
 * loading while it is empty; other kinds take a purchase result pair of code and message. On
 * success it records analytics, saves a VIP end date one month or one year ahead, notifies the
 * dialog's callback and dismisses the dialog. Other codes show the message and set the buttons and
 * loading state. Every purchase result is then logged as vip_buy with its code and SKU.
 */
package welsarel;

import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;

public final class VipPurchaseCallback2 implements ValueConsumer {
   public final int kind;
   public final SubGuideDialog owner;

   public VipPurchaseCallback2(SubGuideDialog owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onResult(Object result) {
      switch(this.kind) {
      case 0: {
         SubGuideDialog dialog = this.owner;
         List list = (List)result;
         KotlinIntrinsics.checkNotNullParameter(list, "it");
         // An empty list calls setLoadingState(true), and a non-empty one clears the loading
         // state.
         dialog.setLoadingState(list.isEmpty());
         break;
      }
      default: {
         SubGuideDialog dialog = this.owner;
         ImmutablePair pair = (ImmutablePair)result;
         KotlinIntrinsics.checkNotNullParameter(pair, "pair");
         Object message = pair.second;
         Number code = (Number)pair.first;
         if (code.intValue() == 0) {
            FirebaseAnalytics analytics = Analytics.firebaseAnalytics;
            ImmutablePair[] params = new ImmutablePair[4];
            params[0] = new ImmutablePair("from", dialog.source);
            params[1] = new ImmutablePair("style", String.valueOf(dialog.style));
            params[2] = new ImmutablePair("num", String.valueOf(NetworkState.getPurchaseCount()));
            params[3] = new ImmutablePair("skuid", dialog.skuId);
            Analytics.logEvent("vip_guideFS_buy", ArrayUtils.toParams(params));
            long endEpochDay;
            // Selected index 0 gets one month and any other index one year. java.time clamps month
            // ends, so adding P1M to day 31 before a 30-day month lands on day 30.
            if (dialog.selectedIndex == 0) {
               Analytics.logEvent("vip_free_success", null);
               LocalDate today = LocalDate.now();
               Period period = Period.parse("P1M");
               KotlinIntrinsics.checkNotNullExpressionValue(period, "parse(...)");
               endEpochDay = today.plus(period).toEpochDay();
            } else {
               Analytics.logEvent("vip_buy_success", null);
               Analytics.logEvent("vip_buy12_success", null);
               LocalDate today = LocalDate.now();
               Period period = Period.parse("P1Y");
               KotlinIntrinsics.checkNotNullExpressionValue(period, "parse(...)");
               endEpochDay = today.plus(period).toEpochDay();
            }

            saveVipState(endEpochDay);

            BannerListener listener = dialog.onConfirm;
            if (listener != null) {
               listener.invoke();
            }

            dialog.dismissAllowingStateLoss();
            dialog.setButtonsEnabled(true);
            dialog.setLoadingState(false);
         } else if (7 == code.intValue()) {
            Toast.makeText(AppContextProvider.getContext(), (CharSequence)message, 0).show();
            BannerListener listener = dialog.onConfirm;
            if (listener != null) {
               listener.invoke();
            }

            dialog.setButtonsEnabled(false);
            dialog.setLoadingState(true);
            dialog.dismissAllowingStateLoss();
         } else if (1 == code.intValue()) {
            dialog.setButtonsEnabled(true);
            dialog.setLoadingState(false);
            Toast.makeText(AppContextProvider.getContext(), (CharSequence)message, 0).show();
         } else {
            dialog.setButtonsEnabled(false);
            dialog.setLoadingState(true);
            Toast.makeText(AppContextProvider.getContext(), (CharSequence)message, 0).show();
         }

         // This runs for every code, after the branch above.
         FirebaseAnalytics analytics = Analytics.firebaseAnalytics;
         ImmutablePair[] resultParams = new ImmutablePair[2];
         resultParams[0] = new ImmutablePair("result", String.valueOf(code.intValue()));
         resultParams[1] = new ImmutablePair("skuid", dialog.skuId);
         Analytics.logEvent("vip_buy", ArrayUtils.toParams(resultParams));
         break;
      }
      }

   }

   /** Stores the VIP state until endEpochDay, unless a stored start time is not after now. */
   static void saveVipState(long endEpochDay) {
      // now is in milliseconds and is stored as key_vip_start_time, while the end value is an
      // epoch day, so the two stored numbers use different units.
      long now = System.currentTimeMillis();
      if (NetworkState.getVipStartTime() != 0L && NetworkState.getVipStartTime() <= now) {
         AppLogger.log("save vip state failure start time lower current", "VipHelper");
      } else {
         AppLogger.log("save vip state end time " + LocalDate.ofEpochDay(endEpochDay), "VipHelper");
         MMKV mmkv = NetworkState.mmkv;
         mmkv.putLong("key_vip_validity_period", endEpochDay);
         mmkv.putLong("key_vip_start_time", now);
         mmkv.putBoolean("key_is_vip", true);
      }
   }
}
