/*
 * Handler thread that installs one of a LogManager's two handlers on its own looper.
 */
package welsarel;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Handler thread that backs one of the handlers of a {@link LogManager}.
 */
public final class LogThread extends HandlerThread {

  public final int threadType;

  public final LogManager owner;

  public LogThread(LogManager owner, int type) {
    // Type 1 names the thread AppLogU, and any other type names it AppLogS.
    super(type == 1 ? "AppLogU" : "AppLogS");

    this.threadType = type;
    this.owner = owner;
  }

  @Override
  public final void onLooperPrepared() {
    // Runs on the new thread once its looper exists, before messages are processed. Type 0 sets
    // the primary handler, and any other type, including 1, sets the secondary one.
    // LogManager.init follows each assignment.
    switch (this.threadType) {
      case 0:
        owner.primaryHandler = new Handler(getLooper(), owner);
        LogManager.init(owner);
        break;
      default:
        owner.secondaryHandler = new Handler(getLooper(), owner);
        LogManager.init(owner);
    }
  }
}
