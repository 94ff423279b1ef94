package com.qihoo360.ld.sdk;

import android.content.Context;
import android.os.Build;

import com.qihoo360.ld.sdk.common.DeviceUtil;
import com.qihoo360.ld.sdk.common.LockUtils;
import com.qihoo360.ld.sdk.common.Logger2;
import com.qihoo360.ld.sdk.common.ThreadPools;
import com.qihoo360.ld.sdk.db.ApiCallRecordDao;
import com.qihoo360.ld.sdk.db.ApiRecordDbHelper;
import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.provider.AsusProvider;
import com.qihoo360.ld.sdk.oaid.provider.CoolpadProvider;
import com.qihoo360.ld.sdk.oaid.provider.CreatorProvider;
import com.qihoo360.ld.sdk.oaid.provider.HuaweiProvider;
import com.qihoo360.ld.sdk.oaid.provider.KeyguardProvider;
import com.qihoo360.ld.sdk.oaid.provider.LenovoProvider;
import com.qihoo360.ld.sdk.oaid.provider.MeizuProvider;
import com.qihoo360.ld.sdk.oaid.provider.NubiaProvider;
import com.qihoo360.ld.sdk.oaid.provider.OppoProvider;
import com.qihoo360.ld.sdk.oaid.provider.QikuProvider;
import com.qihoo360.ld.sdk.oaid.provider.SamsungProvider;
import com.qihoo360.ld.sdk.oaid.provider.UnsupportedDeviceProvider;
import com.qihoo360.ld.sdk.oaid.provider.UnsupportedManufacturerProvider;
import com.qihoo360.ld.sdk.oaid.provider.VivoProvider;
import com.qihoo360.ld.sdk.oaid.provider.XiaomiProvider;
import com.qihoo360.ld.sdk.oaid.provider.ZteProvider;
import com.qihoo360.ld.sdk.query.ApiRecordQuery;
import com.qihoo360.ld.sdk.query.ApiRecordQueryInfo;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Front of the device-id SDK. init takes the app's LDConfig; each getter reads one id (the OAID
 * through the provider of the device's maker, the others through DeviceUtil) and records the
 * call (appkey, id type, time, the id encrypted) in the API call records, which
 * queryAPIUseRecord pages through. In safe mode an id is read only when the config allows it in
 * safe mode; IMEI and IMSI are never read then.
 */
public final class LDSdk {
    private static final ExecutorService executor = ThreadPools.newSingleThreadPool();
    private static volatile Context appContext;
    private static volatile LDConfig config;

    private LDSdk() {
    }

    public static synchronized void init(Context context, LDConfig ldConfig) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = ldConfig != null ? ldConfig : new LDConfig();
        ApiRecordDbHelper.initialize(appContext);
        Logger2.logDebug("LDSdk init, appkey: " + config.getAppkey() + ", safe mode: " + config.isEnableSafeMode());
        final Context ctx = appContext;
        final boolean fileLock = config.isEnableFileLock();
        // records older than a year are marked deleted
        executor.submit(() -> LockUtils.runInLock(ctx, fileLock, ApiCallRecordDao::markExpiredRecordsDeleted));
    }

    public static boolean isInit() {
        return config != null;
    }

    public static void disableSafeMode() {
        if (config != null) {
            config.disableSafeMode();
        }
    }

    public static String getAndroidId() {
        if (!isInit() || config.isDisableAndroidIdAlways()
                || (config.isEnableSafeMode() && !config.isEnableAndroidIdInSafeMode())) {
            return null;
        }
        String androidId = DeviceUtil.getAndroidId(appContext);
        DeviceUtil.recordApiUse(appContext, config, IDType.ANDROID_ID, androidId);
        return androidId;
    }

    public static String getIMEI() {
        if (!isInit() || config.isEnableSafeMode()) {
            return null;
        }
        String imei = DeviceUtil.getDeviceId();
        DeviceUtil.recordApiUse(appContext, config, IDType.IMEI, imei);
        return imei;
    }

    public static String getIMSI() {
        if (!isInit() || config.isEnableSafeMode()) {
            return null;
        }
        String imsi = DeviceUtil.getSubscriberId();
        DeviceUtil.recordApiUse(appContext, config, IDType.IMSI, imsi);
        return imsi;
    }

    /**
     * Reads the OAID through the provider of the device's maker; the callback gets the ids with
     * isSupported false (and the provider's error logged) when the maker has none or its service
     * does not answer, and null when the OAID is turned off. The call is recorded when asked and
     * its record gets the id once the provider answers (maybe later, from a bound service).
     */
    public static void getDeviceIdInfo(final DeviceIdCallback callback) {
        if (!isInit() || config.isDisableOAID() || (config.isEnableSafeMode() && !config.isEnableOaidInSafeMode())) {
            callback.onValue(null);
            return;
        }
        final Context context = appContext;
        final LDConfig request = config;
        final long recordId = DeviceUtil.recordApiUse(context, request, IDType.OAID, null);
        OaidProvider provider = providerFor(context, Build.MANUFACTURER);
        if (!provider.isSupported() && !(provider instanceof UnsupportedManufacturerProvider)) {
            provider = new UnsupportedDeviceProvider();
        }
        try {
            provider.getOaid(new OaidCallback() {
                @Override
                public void onSuccess(String oaid) {
                    DeviceUtil.updateApiRecord(context, request, recordId, oaid);
                    DeviceIdInfo4 info = new DeviceIdInfo4();
                    info.OAID = oaid;
                    info.isSupported = true;
                    callback.onValue(info);
                }

                @Override
                public void onError(int code, Exception e) {
                    Logger2.logException("getOAID error " + code, e);
                    callback.onValue(new DeviceIdInfo4());
                }
            });
        } catch (Exception e) {
            Logger2.logException("getOAID", e);
            callback.onValue(new DeviceIdInfo4());
        }
    }

    /** Pages through the recorded calls for one id type; the callback runs on the caller's thread. */
    public static void queryAPIUseRecord(APIInfo apiInfo, APIUseCallBack callBack) {
        if (!isInit()) {
            return;
        }
        try {
            ApiRecordQuery.queryApiRecords(appContext, config, new ApiRecordQueryInfo(apiInfo), callBack);
        } catch (Exception e) {
            Logger2.logException("queryAPIUseRecord", e);
        }
    }

    private static OaidProvider providerFor(Context context, String manufacturer) {
        String maker = manufacturer == null ? "" : manufacturer.toLowerCase(Locale.ROOT);
        switch (maker) {
            case "huawei":
            case "honor":
                return new HuaweiProvider(context);
            case "xiaomi":
            case "redmi":
            case "blackshark":
                return new XiaomiProvider(context);
            case "vivo":
                return new VivoProvider(context);
            case "oppo":
            case "oneplus":
            case "realme":
                return new OppoProvider(context);
            case "360":
            case "qiku":
                return new QikuProvider(context);
            case "samsung":
                return new SamsungProvider(context);
            case "meizu":
                return new MeizuProvider(context);
            case "lenovo":
            case "motorola":
                return new LenovoProvider(context);
            case "asus":
                return new AsusProvider(context);
            case "nubia":
                return new NubiaProvider(context);
            case "zte":
                return new ZteProvider(context);
            case "coolpad":
                return new CoolpadProvider(context);
            case "freeme":
            case "ssui":
                return new CreatorProvider(context);
            case "coosea":
                return new KeyguardProvider(context);
            default:
                return new UnsupportedManufacturerProvider();
        }
    }
}
