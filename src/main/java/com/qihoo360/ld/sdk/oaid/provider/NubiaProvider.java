/*
 * Fetches the OAID by calling a content provider's getOAID method through a ContentProviderClient
 * and reading the returned Bundle. Only API level 29 (Android Q) and above count as supported;
 * below that, getOaid reports error 103 without touching the provider. Every other failure,
 * including a missing client, a null bundle or a nonzero code, becomes an exception that is caught
 * at the end and reported as error 101.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.util.OaidLog;

@SuppressWarnings("AndroidTabs")
public final class NubiaProvider implements OaidProvider {

	private final Context context;

	private String tag = "NubiaProvider";

	public NubiaProvider(Context context) {
		this.context = context;
	}

	@Override
	public final void getOaid(OaidCallback callback) {
		if (context == null) {
			return;
		}
		if (!isSupported()) {
			OaidLog.debug(tag,"Android 10 and above are supported for Nubia");
			callback.onError(103, new OaidException("Android 10 and above are supported for Nubia"));
			return;
		}
		try {
			Uri uri = Uri.parse("content://cn.nubia.identity/identity");
			ContentResolver ver = context.getContentResolver();
			ContentProviderClient client = ver.acquireContentProviderClient(uri);
			// A null client is reported through the callback as an error.
			if (client != null) {
				Bundle bundle;
				// The client is closed before the bundle is checked, also when call throws.
				try {
					bundle = client.call("getOAID", null,null);
				} finally {
					client.close();
				}
				if (bundle == null) {
					throw new OaidException("bundle is null");
				}
				String oaid = null;
				// A missing code key defaults to -1, so only an explicit code of 0 lets the id be
				// read. For example, code 1 leaves oaid null, and the exception below carries the
				// bundle's message.
				if (bundle.getInt("code", -1) == 0) {
					oaid = bundle.getString("id");
				}
				if (oaid == null || oaid.length() == 0) {
					throw new OaidException("failed: " + bundle.getString("message"));
				}
				OaidLog.debug(tag," success: " + oaid);
				callback.onSuccess(oaid);
			} else {
				throw new OaidException("client is null");
			}
		} catch (Exception e) {
			OaidLog.error(tag,"getOAID e:" + e);
			callback.onError(101, e);
		}
	}

	@SuppressLint("AnnotateVersionCheck")
	@Override
	public final boolean isSupported() {
		// Depends only on the OS version, not on the context or the device maker.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}
}
