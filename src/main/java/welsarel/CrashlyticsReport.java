package welsarel;

/** A crash report, as CrashlyticsReportWithSessionId holds it; it holds nothing itself. */
public abstract class CrashlyticsReport {
}
