/*
 * Queries one content provider URI for the OAID and reports the value column of the first row. The
 * "oaid" key is passed in the selection-args array while the selection itself is null. Any failure
 * while querying or reading goes to the callback as error 101, and the cursor is closed in finally
 * whatever the outcome. isSupported caches true once a context is present.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.util.OaidLog;

/**
 * 魅族
 */
public final class MeizuProvider implements OaidProvider {

    private final Context context;

    private String tag = "MeizuProvider";

    private Boolean supported = null;

    public MeizuProvider(Context context) {
        this.context = context;
    }


    @Override
    public final void getOaid(OaidCallback callback) {
        Cursor cursor = null;
        if (context == null) {
            return;
        }
        if (!isSupported()) {
            OaidLog.debug(tag,"Android 8 and above are supported for Meizu");
            callback.onError(103, new OaidException("Android 8 and above are supported for Meizu"));
            return;
        }

        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        try {
            cursor = context.getContentResolver().query(uri, null, null, new String[]{"oaid"}, null);
            // A null or already-closed cursor is turned into an exception, so it takes the same
            // error-101 path as the other failures.
            if (cursor == null || cursor.isClosed()) {
                throw new OaidException("cursor failed");
            }

            cursor.moveToFirst();
            String oaid = cursor.getString(cursor.getColumnIndex("value"));
            // An empty string is treated like null, so onSuccess only ever receives a non-empty
            // value.
            if (oaid == null || oaid.length() == 0) {
                throw new OaidException("oaid query failed");
            }
            OaidLog.debug(tag,"success: " + oaid);
            callback.onSuccess(oaid);
        } catch (Exception e) {
            OaidLog.error(tag,"getOAID e:" + e);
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
        if (context == null) {
            return false;
        }
        if (supported != null) {
            return supported;
        }
        supported = true;
        return supported;
    }
}
