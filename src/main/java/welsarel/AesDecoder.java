package welsarel;

/**
 * The engine hides some of its own strings behind decode(...). The hidden strings are not decoded
 * here: decode returns its argument unchanged, so the calls compile with their literals as given.
 */
public final class AesDecoder {
    private AesDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
