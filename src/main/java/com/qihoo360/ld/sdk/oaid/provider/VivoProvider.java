/*
 * Reads the OAID from a content provider URI and checks support through two system properties.
 * isSupported caches its answer and does not look at the context. getOaid queries the URI, takes
 * the value column of the first row and passes it to onSuccess; any failure is logged by message
 * and reported as error 101. The cursor is closed in finally.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.util.OaidLog;
import com.qihoo360.ld.sdk.oaid.util.SystemPropertyReader;

/**
 * Vivo
 */
public final class VivoProvider implements OaidProvider {

	private final Context context;

	private String tag = "VivoProvider";
	private Boolean supported = null;

	public VivoProvider(Context context) {
		this.context = context;
	}

	@Override
	public final void getOaid(final OaidCallback callback) {
		if (context == null) {
			return;
		}
		Cursor cursor = null;

		Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
		try {
			cursor = context.getContentResolver().query(uri, null, null, null, null);
			if (cursor == null || cursor.isClosed()) {
				throw new OaidException("cursor failed");
			}
			cursor.moveToFirst();
			String res = cursor.getString(cursor.getColumnIndexOrThrow("value"));
			if (res == null || res.length() == 0) {
				throw new OaidException("oaid null");
			}
			OaidLog.debug(tag,"success: " + res);
			callback.onSuccess(res);
		} catch (Exception e) {
			String msg = e.getMessage();
			OaidLog.error(tag,msg);
			callback.onError(101, e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean isSupported() {
		if (supported != null) {
			return supported;
		}
		// Each lookup passes "0" as its default, and either property equal to "1" is enough. For
		// example, persist.sys.identifierid.supported unset and persist.sys.identifierid set to
		// "1" gives true.
		supported = "1".equals(SystemPropertyReader.get("persist.sys.identifierid.supported", "0")) ||
				"1".equals(SystemPropertyReader.get("persist.sys.identifierid", "0"));
		return supported;
	}

}
