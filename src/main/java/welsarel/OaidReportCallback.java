/*
 * A callback that, when a() fires, passes the device id info's string form, tagged
 * DataType.OAID_MSA, to the object returned by the static call c on the reporter.
 */
package welsarel;

import com.qihoo360.ld.sdk.DeviceIdInfo4;
import com.qihoo360.ld.sdk.internals.DataType;

public final class OaidReportCallback implements com.qihoo360.ld.sdk.c.i_2.a_2 {
    public final com.qihoo360.ld.sdk.internals.e_2 reporter;
    public final DeviceIdInfo4 deviceIdInfo;

    public OaidReportCallback(com.qihoo360.ld.sdk.internals.e_2 reporter, DeviceIdInfo4 deviceIdInfo) {
        this.reporter = reporter;
        this.deviceIdInfo = deviceIdInfo;
    }

    @Override
    public final void a() {
        com.qihoo360.ld.sdk.internals.e_2.c(reporter).a(DataType.OAID_MSA, deviceIdInfo.toString());
    }
}
