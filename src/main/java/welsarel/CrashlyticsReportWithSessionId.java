/*
 * Value object pairing a report with a session identifier and a file; equals, hashCode and
 * toString cover all three fields. Only sessionId is null-checked at construction, while equals
 * and hashCode dereference report and reportFile, so those two must be non-null for comparisons to
 * work.
 */
package welsarel;

import java.io.File;

public final class CrashlyticsReportWithSessionId {
    public final CrashlyticsReport report;
    public final String sessionId;
    public final File reportFile;

    public CrashlyticsReportWithSessionId(CrashlyticsReport crashlyticsReport, String str, File file) {
        this.report = crashlyticsReport;
        if (str == null) {
            throw new NullPointerException("Null sessionId");
        }
        this.sessionId = str;
        this.reportFile = file;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CrashlyticsReportWithSessionId) {
            CrashlyticsReportWithSessionId other = (CrashlyticsReportWithSessionId) obj;
            if (this.report.equals(other.report) && this.sessionId.equals(other.sessionId) && this.reportFile.equals(other.reportFile)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the three field hashes with the multiplier 1000003, XOR-ing each one in after
        // multiplying the running value.
        return ((((this.report.hashCode() ^ 1000003) * 1000003) ^ this.sessionId.hashCode()) * 1000003) ^ this.reportFile.hashCode();
    }

    @Override
    public final String toString() {
        return "CrashlyticsReportWithSessionId{report=" + this.report + ", sessionId=" + this.sessionId + ", reportFile=" + this.reportFile + "}";
    }
}
