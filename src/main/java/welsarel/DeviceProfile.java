package welsarel;

/** Type of the device checks (AmazonDeviceCheck); its users call nothing on it. */
public interface DeviceProfile {
}
