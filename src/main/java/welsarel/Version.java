/*
 * Parses a dotted "major.minor.patch" string into three ints and prints them back in the same
 * form. Any parse failure is swallowed, leaving the fields from that point on at 0. For example,
 * "1.2" gives 1, 2, 0 and prints "1.2.0".
 */
package welsarel;

import java.util.Locale;

public final class Version {
    public int major;
    public int minor;
    public int patch;

    public Version(String version) {
        try {
            String[] split = version.split("\\.");
            this.major = Integer.parseInt(split[0]);
            this.minor = Integer.parseInt(split[1]);
            this.patch = Integer.parseInt(split[2]);
        } catch (Exception unused) {
        }
    }

    @Override
    public final String toString() {
        Locale locale = Locale.US;
        return this.major + "." + this.minor + "." + this.patch;
    }
}
