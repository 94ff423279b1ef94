/*
 * Immutable holder for one DeviceMonitor reference set at construction.
 */
package welsarel;

public final class ValueHolder {
    public final DeviceMonitor monitor;

    public ValueHolder(DeviceMonitor deviceMonitor) {
        this.monitor = deviceMonitor;
    }
}
