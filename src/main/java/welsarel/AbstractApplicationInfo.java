package welsarel;

/** Base of the application value type (ApplicationDetails); it holds nothing itself. */
public abstract class AbstractApplicationInfo {
}
