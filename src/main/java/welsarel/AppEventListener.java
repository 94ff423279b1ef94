/*
 * Binder-capable callback interface that receives a Bundle at each start, resume, pause and stop
 * event.
 */
package welsarel;

import android.os.Bundle;
import android.os.IInterface;

public interface AppEventListener extends IInterface {

    void onStarted(Bundle bundle);

    void onResumed(Bundle bundle);

    void onPaused(Bundle bundle);

    void onStopped(Bundle bundle);
}
