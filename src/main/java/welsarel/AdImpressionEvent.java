/*
 * Holds a count, a ratio, an enabled flag and five string fields on top of the state the base
 * constructor builds.
 */
package welsarel;

public final class AdImpressionEvent extends BaseRecord {
    public int count;
    public double ratio;
    public boolean enabled;
    public String key;
    public String type;
    public String format;
    public String value;
    public String unit;

    public AdImpressionEvent(int i, boolean z) {
        super(i, z);
    }
}
