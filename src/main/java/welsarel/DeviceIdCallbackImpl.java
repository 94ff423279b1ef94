/*
 * Receives device identifiers from the SDK callback and logs them. When supported and present, it
 * passes the Honor OAID and the "from" value to DeviceIds.setIdValue, then stores the OAID.
 * Whatever happens, it counts down the DeviceIds latch, so threads waiting on it are released
 * after one callback.
 */
package welsarel;

import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.DeviceIds;
import com.qihoo360.ld.sdk.DeviceIdCallback;
import com.qihoo360.ld.sdk.DeviceIdInfo;
import com.qihoo360.ld.sdk.DeviceIdInfo3;
import com.qihoo360.ld.sdk.DeviceIdInfo4;

public final class DeviceIdCallbackImpl implements DeviceIdCallback {
    @Override // com.qihoo360.ld.sdk.DeviceIdCallback
    public final void onValue(DeviceIdInfo deviceIdInfo) {
        // The outer finally makes countDown run on null input, on success and after any caught
        // exception.
        try {
            try {
                if (deviceIdInfo == null) {
                    DataCodec.log("DeviceIDHelper", "deviceIdInfo  is null", null);
                } else {
                    DataCodec.log("DeviceIDHelper", "deviceIdInfo: " + deviceIdInfo);
                    // Each optional value has its own catch, so a failure reading it still lets
                    // the OAID be stored.
                    if (DeviceIds.isHonorSupported() && (deviceIdInfo instanceof DeviceIdInfo4)) {
                        try {
                            DeviceIds.setIdValue(((DeviceIdInfo4) deviceIdInfo).getHonorOAID());
                        } catch (Exception e) {
                            DataCodec.logError("DeviceIDHelper", "DeviceIdInfo getHonorOAID e", e);
                        }
                    }
                    // Both branches call the same setter. When both apply, the "from" value is
                    // passed second.
                    if (DeviceIds.isFromSupported() && (deviceIdInfo instanceof DeviceIdInfo3)) {
                        try {
                            DeviceIds.setIdValue(((DeviceIdInfo3) deviceIdInfo).getFrom());
                        } catch (Exception e2) {
                            DataCodec.logError("DeviceIDHelper", "DeviceIdInfo getFROM e", e2);
                        }
                    }
                    DeviceIds.setOaid(deviceIdInfo.getOAID());
                }
            } catch (Exception e3) {
                DataCodec.logError("DeviceIDHelper", "onValue", e3);
            }
        } finally {
            // Without this countDown, a waiter on the latch would block on any path that skipped
            // it.
            DeviceIds.getLatch().countDown();
        }
    }
}
