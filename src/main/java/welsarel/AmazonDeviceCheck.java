/*
 * Computes once, when the class loads, whether the device reports manufacturer "Amazon" and model
 * "AFTM" or "AFTB".
 */
package welsarel;

public abstract class AmazonDeviceCheck implements DeviceProfile {
    public static final boolean IS_AMAZON_FIRE_TV;

    static {
        IS_AMAZON_FIRE_TV = "Amazon".equals(ComponentFactory.manufacturer) && ("AFTM".equals(ComponentFactory.model) || "AFTB".equals(ComponentFactory.model));
    }
}
