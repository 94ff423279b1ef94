/*
 * Calls getOAID(Context) by reflection on an instance of a system class that the constructor loads
 * by name. Support depends only on whether that instance could be created. If loading fails, the
 * error is logged, the fields stay null, and getOaid reports error 103. Failures in the reflective
 * call, and null or empty results, are also reported as 103.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.content.Context;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.util.OaidLog;

import java.lang.reflect.Method;

/**
 * 小米
 */
@SuppressWarnings("AndroidTabs")
public final class XiaomiProvider implements OaidProvider {

	private final Context context;

	private String tag = "XiaomiProvider";
	private Class<?> idProviderClass;
	private Object idProvider;

	public XiaomiProvider(Context context) {
		this.context = context;
		try {
			idProviderClass = Class.forName("com.android.id.impl.IdProviderImpl");
			idProvider = idProviderClass.newInstance();
		} catch (Exception e) {
			OaidLog.error(tag,"e: " + e);
		}
	}

	@Override
	public final void getOaid(final OaidCallback callback) {
		if (context == null) {
			return;
		}
		if (idProviderClass == null || idProvider == null) {
			callback.onError(103, new OaidException("Xiaomi IdProviderImpl is null"));
			return;
		}

		try {
			// getMethod finds public methods, including inherited ones, so the lookup still works
			// if getOAID is declared on a superclass.
			Method getOaidMethod = idProviderClass.getMethod("getOAID", new Class[]{Context.class});
			String oaid = (String) getOaidMethod.invoke(idProvider, new Object[]{context});
			if (oaid == null || oaid.length() == 0) {
				throw new OaidException("oaid null");
			}
			OaidLog.debug(tag,"success: " + oaid);
			callback.onSuccess(oaid);
		} catch (Exception e) {
			OaidLog.log(e.getMessage());
			callback.onError(103, e);
		}
	}

	@Override
	public boolean isSupported() {
		return idProvider != null;
	}

}
