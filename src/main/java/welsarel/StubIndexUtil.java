package welsarel;

/** Stub processes are named "&lt;host&gt;:Plugin&lt;N&gt;"; N is the stub's index. */
public final class StubIndexUtil {
    private StubIndexUtil() {
    }

    /** N of a "…:Plugin&lt;N&gt;" process name, or -1 when the name ends in no number. */
    public static int parseStubIndex(String processName) {
        String number = PackageUtils.extractTrailingNumber(processName);
        return number == null ? -1 : Integer.parseInt(number);
    }
}
