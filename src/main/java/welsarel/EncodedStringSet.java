/*
 * Keeps a fixed set of encoded strings and reports whether a given value equals any of them once
 * each is decoded by AesDecoder.
 */
package welsarel;

import java.util.HashSet;

public class EncodedStringSet {
    private static final HashSet<String> encodedValues = new HashSet<String>() {{
        add("eVHUUlDraEbTDV8wU1ZwfQ=="); 
        add("wt6qV6CD4vs0PVTXQyxcgmQupqivBlITPuSgFY5gdp0="); 
        add("EpPeT9M2/C0T0kvvMihD/wVZWfRkYeB0FtR2EK5V1nA=");
    }};

    public static boolean matchesEncoded(String value) {
        for (String encodedValue : encodedValues) {
            // Every entry is decoded again on each call, and the loop stops at the first equal
            // match.
            String decodedValue = AesDecoder.decode(encodedValue);
            if (decodedValue.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
