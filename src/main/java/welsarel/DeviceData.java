package welsarel;

/** One of the three parts of a StaticSessionData, compared as a whole. */
public final class DeviceData {
}
