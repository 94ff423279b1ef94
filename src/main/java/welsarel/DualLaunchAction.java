/*
 * Runs when a dual app is launched: it may request an ad, opens LaunchActivity for the chosen app
 * and then records the launch bean in the background. invoke does these three steps in that order,
 * so the activity is started before the insert coroutine is scheduled. It returns the shared empty
 * result.
 */
package welsarel;

import app.garterex.LaunchActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelKt;

import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.mitevex.dapp.viewmodel.dual.AppInfo;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class DualLaunchAction implements BannerListener {
    public final DualViewModel scope;

    public final AppCompatActivity activity;
    public final AppInfo appInfo;
    public final boolean fromPrivate;
    public final Bundle options;
    public final DualBean bean;

    public DualLaunchAction(AppCompatActivity activity, AppInfo appInfo, boolean fromPrivate, Bundle options, DualViewModel scope, DualBean bean) {
        this.activity = activity;
        this.appInfo = appInfo;
        this.fromPrivate = fromPrivate;
        this.options = options;
        this.scope = scope;
        this.bean = bean;
    }

    @Override
    public final Object invoke() {
        ArrayList launchList = DualViewModel.launchList;
        // The ad request is skipped when the network check fails, but the launch itself still goes
        // ahead.
        if (NetworkState.isEnabled()) {
            AdManager.requestAdWithDefaults(AdManager.INSTANCE, this.activity, AdUnits.unit, "dual", null, 0L, false, false, null, null, 504);
        }

        // LaunchActivity receives the app and the private flag through these two extras.
        Intent it = new Intent((Context)this.activity, LaunchActivity.class);
        it.putExtra("appInfo", this.appInfo);
        it.putExtra("fromPrivate", this.fromPrivate);
        // The options bundle is applied only when the caller supplied one.
        if (this.options != null) {
            this.activity.startActivity(it, this.options);
        } else {
            this.activity.startActivity(it);
        }

        DualBean bean = this.bean;
        KotlinIntrinsics.checkParameterNotNull(bean, "bean");
        // Launching in the view model's scope ties the insert to that view model, so the insert is
        // cancelled if the view model is cleared first.
        CoroutineScope launchScope = ViewModelKt.getViewModelScope(this.scope);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        DualInsertAction insertAction = new DualInsertAction(bean, null, 1);
        // The insert action is run on IoDispatcher rather than on the calling thread.
        CoroutineLauncher.launch(launchScope, IoDispatcher.instance, insertAction, 2);
        return EmptyItem.INSTANCE;
    }
}
