/*
 * Accepts report data from other processes through update calls on this content provider; the
 * delete, getType, insert, query and onCreate methods do no work and only return fixed values.
 * update reads the "dataName" key and dispatches on it. "header" registers the header JSON for the
 * app key and passes it to FileReportStorage.recordDelayed. "sessionArray" and "array" register
 * the header, record an item JSON under a category (plus a session tag for "sessionArray"), then
 * call DataCodec.onDataAdded. Each branch calls FileReportStorage.init with this provider's
 * context before using the storage instance. The method is synchronized, so calls on one provider
 * instance run one at a time.
 */
package com.qihoo.sdk.report.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.HeaderBuilder;
import com.qihoo.sdk.report.persist.FileReportStorage;
import com.qihoo.sdk.report.persist.ReportSender;

import org.json.JSONObject;

public class HostContentProvider extends ContentProvider {
	@Override
	public int delete(Uri paramUri, String paramString, String[] paramArrayOfString) {
		return -1;
	}

	@Override
	public String getType(Uri paramUri) {
		return "";
	}

	@Override
	public Uri insert(Uri paramUri, ContentValues paramContentValues) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2) {
		return null;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String paramString, String[] paramArrayOfString) {
		try {
			DataCodec.log("HostContentProvider", "匹配成功");

			// If "dataName" is absent, dataName is null and equals throws NullPointerException,
			// which the outer catch turns into -1.
			String dataName = values.getAsString("dataName");
			String appKey = values.getAsString("appkey");
			if (dataName.equals("header")) {
				try {
					// getAsLong returns a boxed Long, so a missing "type" throws on unboxing and
					// ends in the catch below with -1.
					long type = values.getAsLong("type");
					String headerStr = values.getAsString("header");
					String levelStr = values.getAsString("level");

					// The header must be JSON object text; a JSONException is caught below and
					// yields -1.
					JSONObject headerJson = new JSONObject(headerStr);

					FileReportStorage.init(getContext());
					ReportSender reportSender = FileReportStorage.getInstance();
					HeaderBuilder.putHeader(appKey, headerJson);
					// levelStr must exactly match a DataUploadLevel constant name; any other text
					// makes valueOf throw, which gives -1.
					reportSender.recordDelayed(getContext(), appKey, headerJson, type, QHStatAgent.DataUploadLevel

							.valueOf(levelStr));


					return 1;
				} catch (Throwable localThrowable1) {
					DataCodec.logError("HostContentProvider", "", localThrowable1);
				}
				return -1;
			}
			if (dataName.equals("sessionArray")) {
				try {
					String headerStr = values.getAsString("header");
					String levelStr = values.getAsString("level");
					// In this branch "type" is read as a string category name, whereas the header
					// branch reads it as a long.
					String type = values.getAsString("type");
					String data = values.getAsString("item");
					String userData = values.getAsString("sessionId");


					// The header is registered before the item is parsed, so if the item JSON is
					// malformed the header is still stored and the call returns -1.
					JSONObject headerJson = new JSONObject(headerStr);

					HeaderBuilder.putHeader(appKey, headerJson);

					JSONObject itemJson = new JSONObject(data);


					FileReportStorage.init(getContext());
					FileReportStorage
							.getInstance().recordCategoryWithTag(getContext(), appKey, type, userData, itemJson, QHStatAgent.DataUploadLevel

									.valueOf(levelStr));



					boolean bool = false;
					DataCodec.onDataAdded(getContext(), bool);


					return 1;
				} catch (Throwable localThrowable2) {
					DataCodec.logError("HostContentProvider", "", localThrowable2);
				}
				return -1;
			}
			if (dataName.equals("array")) {
				try {
					String headerStr = values.getAsString("header");
					String level = values.getAsString("level");
					String dataType = values.getAsString("dataType");
					String item = values.getAsString("item");


					JSONObject headerJson = new JSONObject(headerStr);

					HeaderBuilder.putHeader(appKey, headerJson);

					JSONObject itemJ = new JSONObject(item);

					FileReportStorage.init(getContext());
					FileReportStorage
							.getInstance().recordCategory(getContext(), appKey, dataType, itemJ, QHStatAgent.DataUploadLevel

							.valueOf(level));



					// Notifies DataCodec with the same false flag as the sessionArray branch.
					DataCodec.onDataAdded(getContext(), false);


					return 1;
				} catch (Throwable localThrowable3) {
					DataCodec.logError("HostContentProvider", "", localThrowable3);
				}
				return -1;
			}
			// "package" is recognised but always answered with -1, and nothing is stored.
			if (dataName.equals("package")) {
				return -1;
			}
		} catch (Throwable localThrowable4) {
			DataCodec.logError("HostContentProvider", "", localThrowable4);
			return -1;
		}
		// Reached only for a dataName that matches none of the branches above; it reports success
		// without storing anything.
		return 1;
	}
}
