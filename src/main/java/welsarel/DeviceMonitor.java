package welsarel;

/** The monitor a ValueHolder refers to; its users call nothing on it. */
public class DeviceMonitor {
}
