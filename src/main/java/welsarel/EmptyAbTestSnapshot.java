/*
 * A snapshot that holds no variables or tests. Each variable getter returns the default the caller
 * passes in. Lookup by event name gives null, and the test list is empty.
 */
package welsarel;

import com.qihoo.sdk.report.abtest.ABTestSnapshot;
import com.qihoo.sdk.report.abtest.TestInfo;

public final class EmptyAbTestSnapshot extends ABTestSnapshot {
    public EmptyAbTestSnapshot(AbTestConfig abTestConfig) {
        super(abTestConfig);
    }

    @Override // com.qihoo.sdk.report.abtest.ABTestSnapshot
    public final boolean getBooleanVar(String str, boolean z) {
        return z;
    }

    @Override // com.qihoo.sdk.report.abtest.ABTestSnapshot
    public final double getDoubleVar(String str, double d) {
        return d;
    }

    @Override // com.qihoo.sdk.report.abtest.ABTestSnapshot
    public final String getStringVar(String str, String str2) {
        return str2;
    }

    @Override // com.qihoo.sdk.report.abtest.ABTestSnapshot
    public final TestInfo getTestByEventName(String str) {
        // Returns null rather than an empty TestInfo, so callers must check for null.
        return null;
    }

    @Override // com.qihoo.sdk.report.abtest.ABTestSnapshot
    public final TestInfo[] getTests() {
        // A new zero-length array on every call.
        return new TestInfo[0];
    }
}
