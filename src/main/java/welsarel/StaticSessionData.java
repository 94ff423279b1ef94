/*
 * Immutable value object that groups the app, OS and device data of a session. Equality compares
 * all three fields, the hash mixes them in that order, and toString lists them.
 */
package welsarel;

public final class StaticSessionData
{
    public final AppData appData;
    public final DeviceData deviceData;
    public final OsData osData;
    
    public StaticSessionData(final AppData appData, final OsData osData, final DeviceData deviceData) {
        this.appData = appData;
        this.osData = osData;
        this.deviceData = deviceData;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StaticSessionData) {
            final StaticSessionData staticSessionData = (StaticSessionData)o;
            // None of the three fields is null-checked here, so a null field throws
            // NullPointerException when the fields are compared.
            return this.appData.equals(staticSessionData.appData) && this.osData.equals(staticSessionData.osData) && this.deviceData.equals(staticSessionData.deviceData);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Mixes the fields in a fixed order: the app hash XOR a constant, times 1000003, XOR the
        // OS hash, times 1000003, XOR the device hash. Swapping two fields therefore usually
        // changes the result.
        return ((this.appData.hashCode() ^ 0xF4243) * 1000003 ^ this.osData.hashCode()) * 1000003 ^ this.deviceData.hashCode();
    }
    
    @Override
    public final String toString() {
        return "StaticSessionData{appData=" + this.appData + ", osData=" + this.osData + ", deviceData=" + this.deviceData + "}";
    }
}
