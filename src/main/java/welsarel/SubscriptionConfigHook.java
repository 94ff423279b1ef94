/*
 * Intercepts carrier config service calls and chooses which method to intercept from the SDK
 * level. The chosen hook runs its base handling, then sets the call's result to
 * PersistableBundle.EMPTY only when PrivacyProtectionStats reports that phone info can be read.
 * Otherwise it returns false without setting a result. asBinder is also intercepted and answered
 * with the binder captured from the original interface in the constructor.
 */
package welsarel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.PersistableBundle;

import java.lang.reflect.Method;

final class SubscriptionConfigHook extends BaseServiceHook {
	private static final String TAG = "SubscriptionConfigHook";
	private final IBinder binder;

	/**
	 * Static accessor used by the inner SelfBinderHook to read the binder captured in the
	 * constructor.
	 */
	public static IBinder getBinder(SubscriptionConfigHook hook) {
		return hook.binder;
	}
	public SubscriptionConfigHook(Context hostContext, IInterface origInterface) {
		super(hostContext, origInterface);
		this.binder = origInterface.asBinder();
	}

	@Override
	public void registerHooks() {
		this.hooks.put("asBinder", new SelfBinderHook(this.mHostContext));
		int version = Build.VERSION.SDK_INT;
		// SDK 30 and up intercept getConfigForSubIdWithFeature and SDK 29 intercepts
		// getConfigForSubId, both with argument position 1; anything older, e.g. SDK 28, uses
		// ConfigBundleHook, which takes no position.
		if (version >= 30) {
			this.hooks.put("getConfigForSubIdWithFeature", new ConfigSubIdHook(this.mHostContext, 1));
		} else if (version == 29) {
			this.hooks.put("getConfigForSubId", new ConfigSubIdHook(this.mHostContext, 1));
		} else {
			this.hooks.put("getConfigForSubId", new ConfigBundleHook(this.mHostContext));
		}
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	public static class ConfigBundleHook extends AttributionSourceHook {
		public ConfigBundleHook(Context context) {
			super(context);
		}

		@TargetApi(21)
		@Override
		public boolean beforeHook(Object who, Method method, Object[] args, HookResult callback) throws Throwable {
			// The base handling runs first, but its return value is ignored; the outcome here
			// depends only on the privacy check.
			super.beforeHook(who, method, args, callback);
			if (!PrivacyProtectionStats.getInstance().canReadPhoneInfo()) {
				return false;
			}
			callback.setResult(PersistableBundle.EMPTY);
			return true;
		}
	}

	public static class ConfigSubIdHook extends AttributionSourceHook.PackageNameArgHook {
		public ConfigSubIdHook(Context context, int index) {
			super(context, index);
		}

		@TargetApi(21)
		@Override
		public boolean beforeHook(Object who, Method method, Object[] args, HookResult callback) throws Throwable {
			super.beforeHook(who, method, args, callback);
			if (!PrivacyProtectionStats.getInstance().canReadPhoneInfo()) {
				return false;
			}
			callback.setResult(PersistableBundle.EMPTY);
			return true;
		}
	}

	public class SelfBinderHook extends AttributionSourceHook {
		public SelfBinderHook(Context context) {
			super(context);
		}

		@Override
		public final boolean beforeHook(Object who, Method method, Object[] args, HookResult callback) throws Throwable {
			// Answers asBinder with the binder taken from the original interface in the
			// constructor.
			callback.setResult(SubscriptionConfigHook.getBinder(SubscriptionConfigHook.this));
			return true;
		}
	}
	
}
