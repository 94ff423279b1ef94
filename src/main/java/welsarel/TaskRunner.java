/*
 * Runnable that calls one of three static methods of na on a stored target, chosen by an int type.
 */
package welsarel;

import com.inmobi.media.na;

public final class TaskRunner implements Runnable {

  public final int type;
  public final na ctx;

  public TaskRunner(na target, int type) {

    this.type = type;
    this.ctx = target;
  }

  @Override
  public final void run() {
    // Type 0 calls a, type 1 calls b, and any other value calls c.
    switch (this.type) {
      case 0:
        na.a(this.ctx);
        break;
      case 1:
        na.b(this.ctx);
        break;
      default:
        na.c(this.ctx);
    }

  }
}
