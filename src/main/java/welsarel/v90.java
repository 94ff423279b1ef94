package welsarel;

/** Base of the application value type (ApplicationInfo2); it holds nothing itself. */
public abstract class v90 {
}
