/*
 * Names one device-ID service by package and class, then leaves the rest of the lookup to
 * ServiceOaidLoader.load with a LenovoOaidFetcher. isSupported only checks that a context was
 * given, and a null context makes getOaid return without any callback.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.core.ServiceOaidLoader;

import welsarel.LenovoOaidFetcher;

/**
 * 联想
 */
@SuppressWarnings("AndroidTabs")
public final class LenovoProvider implements OaidProvider {

	private final Context context;

	public LenovoProvider(Context context) {
		this.context = context;
	}

	@Override
	public final void getOaid(final OaidCallback callback) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent();
		intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
		ServiceOaidLoader.load(context, intent, callback, new LenovoOaidFetcher());
	}

	/**
	 * 判断设备是否支持OAID信息获取
	 * @return boolean
	 */
	@Override
	public final boolean isSupported() {
		return context != null;
	}

}
