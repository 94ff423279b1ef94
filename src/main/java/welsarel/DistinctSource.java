package welsarel;

/** The flow a DistinctCollector (mode 0) collects for; the collector only takes it. */
public final class DistinctSource {
}
