/*
 * Contract for testing an intent with its resolved type, and for ranking that match by priority.
 */
package welsarel;

import android.content.Intent;

public interface IntentMatcher {
    boolean matchesIntent(Intent intent, String resolvedType);

    int matchPriority(Intent intent, String resolvedType);
}
