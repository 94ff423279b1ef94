package com.qihoo360.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import notify.SafeModeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The device-id SDK reads the ids and records each call; no maker's OAID service answers on this
 * host, so the OAID comes back unsupported.
 */
@RunWith(RobolectricTestRunner.class)
public class LDSdkTest {
    @Test
    public void idsAreReadAndRecordedWithTheUnsupportedOaidPath() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ShadowBuild.setManufacturer("Xiaomi");
        long start = System.currentTimeMillis();
        LDSdk.init(context, new LDConfig().setAppkey("test_appkey").disableProcessLock());

        assertEquals("a1b2c3d4e5f60718", LDSdk.getAndroidId());
        AtomicReference<DeviceIdInfo> oaid = new AtomicReference<>();
        LDSdk.getDeviceIdInfo(oaid::set);
        assertNotNull(oaid.get());
        assertFalse(oaid.get().isSupported());
        assertNull(oaid.get().getOAID());

        long end = System.currentTimeMillis();
        assertEquals(1, query(IDType.ANDROID_ID, start, end).getTotalSize());
        assertEquals(1, query(IDType.OAID, start, end).getTotalSize());
        // a page size of 0 fails the query, and the caller hears of it
        AtomicReference<APIUseInfo> failed = new AtomicReference<>();
        LDSdk.queryAPIUseRecord(new APIInfo(IDType.OAID, start, end).setPageSize(0), failed::set);
        assertFalse(failed.get().isSuccess());

        // in safe mode the Android id is not read, until the safe-mode broadcast turns it off
        LDSdk.init(context, new LDConfig().setAppkey("test_appkey").enableSafeMode().disableAndroidIdInSafeMode());
        assertNull(LDSdk.getAndroidId());
        new SafeModeReceiver().onReceive(context, new Intent("update_safe_model_opt"));
        assertEquals("a1b2c3d4e5f60718", LDSdk.getAndroidId());
        assertEquals(2, query(IDType.ANDROID_ID, start, System.currentTimeMillis()).getTotalSize());
    }

    private static APIUseInfo query(IDType type, long start, long end) {
        AtomicReference<APIUseInfo> result = new AtomicReference<>();
        LDSdk.queryAPIUseRecord(new APIInfo(type, start, end), result::set);
        assertNotNull(result.get());
        return result.get();
    }
}
