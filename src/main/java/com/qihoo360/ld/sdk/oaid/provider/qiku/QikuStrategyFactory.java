package com.qihoo360.ld.sdk.oaid.provider.qiku;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Looks for Qiku's id service ("com.qiku.id").
 */
public final class QikuStrategyFactory {

    /** The strategy when the device has the service, otherwise null. */
    public QikuStrategy create(Context context) {
        Intent intent = new Intent("qiku.service.action.id");
        intent.setPackage("com.qiku.id");
        PackageManager pm = context.getPackageManager();
        if (pm == null || pm.resolveService(intent, 0) == null) {
            return null;
        }
        return new QikuStrategy(context, intent);
    }
}
