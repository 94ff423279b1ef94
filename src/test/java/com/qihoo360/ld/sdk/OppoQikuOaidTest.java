package com.qihoo360.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Looper;

import com.qihoo360.ld.sdk.oaid.a.OaidInterface;
import com.qihoo360.ld.sdk.oaid.a.OpenIdInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.atomic.AtomicReference;

/**
 * OPPO and Qiku (360) phones get the OAID from their makers' bound id services; without the
 * service the OAID is unsupported.
 */
@RunWith(RobolectricTestRunner.class)
public class OppoQikuOaidTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void oppoReadsTheOpenIdServiceAndIsUnsupportedWithoutIt() {
        ShadowBuild.setManufacturer("OPPO");
        LDSdk.init(app, new LDConfig().setAppkey("test_appkey").disableProcessLock());
        assertFalse(oaid().isSupported());

        ComponentName name = new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService");
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE").setComponent(name);
        offerService(intent, name, new OpenIdInterface.Stub() {
            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            public String getOpenId(String pkg, String sign, String type) {
                return app.getPackageName().equals(pkg) && "OUID".equals(type) ? "oppo-oaid" : null;
            }
        });
        DeviceIdInfo info = oaid();
        assertTrue(info.isSupported());
        assertEquals("oppo-oaid", info.getOAID());
    }

    @Test
    public void qikuReadsItsIdService() {
        ShadowBuild.setManufacturer("360");
        LDSdk.init(app, new LDConfig().setAppkey("test_appkey").disableProcessLock());
        Intent intent = new Intent("qiku.service.action.id").setPackage("com.qiku.id");
        offerService(intent, new ComponentName("com.qiku.id", "com.qiku.id.IdService"), new OaidInterface.Stub() {
            public IBinder asBinder() { return this; }
            public boolean isSupported() { return true; }
            public String getUdid() { return null; }
            public String getOaid() { return "qiku-oaid"; }
            public String getVaid() { return null; }
            public String getAaid() { return null; }
            public void resetOaid() { }
            public void resetAllIds() { }
            public boolean isTrackingLimited() { return false; }
        });
        DeviceIdInfo info = oaid();
        assertTrue(info.isSupported());
        assertEquals("qiku-oaid", info.getOAID());
    }

    private void offerService(Intent intent, ComponentName name, IBinder binder) {
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(intent.getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
    }

    private static DeviceIdInfo oaid() {
        AtomicReference<DeviceIdInfo> result = new AtomicReference<>();
        LDSdk.getDeviceIdInfo(result::set);
        shadowOf(Looper.getMainLooper()).idle();
        return result.get();
    }
}
