/*
 * Shows a loading dialog on a HomeActivity, then launches a PackageTask for the DualBean's package
 * name and user id in the CloneWorkers scope, carrying a DualAction built from the activity, bean
 * and mode.
 */
package welsarel;

import app.garterex.HomeActivity;

import com.mitevex.dapp.apiservice.room.dualdao.DualBean;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class ProgressDialogTask implements BannerListener {
   public final HomeActivity activity;
   public final DualBean bean;
   public final int mode;

   public ProgressDialogTask(HomeActivity activity, DualBean bean, int mode) {
      this.activity = activity;
      this.bean = bean;
      this.mode = mode;
   }

   public final Object invoke() {
      int state = HomeActivity.DEFAULT_VALUE;
      HomeActivity activity = this.activity;
      LoadingDialog dialog = new LoadingDialog(activity, 2131820728);
      // The dialog is stored on the activity and shown before the task is launched, so it is
      // already visible while the work runs.
      activity.loadingDialog = dialog;
      dialog.show();
      CloneWorkers repository = CloneWorkers.get();
      DualBean bean = this.bean;
      String packageName = bean.getPackageName();
      int userId = bean.getUserId();
      bean.getAppBit();
      DualAction action = new DualAction(activity, bean, this.mode, 5);
      CoroutineScope scope = repository.getScope();
      CoroutineDispatcher dispatcher = Dispatchers.getDefault();
      // The task runs on IoDispatcher.instance within the repository's scope, and invoke returns
      // EmptyItem.INSTANCE without waiting for it.
      CoroutineLauncher.launch(scope, IoDispatcher.instance, new PackageTask(packageName, userId, action, null), 2);
      return EmptyItem.INSTANCE;
   }
}
