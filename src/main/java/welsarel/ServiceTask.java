/*
 * Runs one of five static a2 methods on a stored instance, picked by index, so one Runnable type
 * can post any of them.
 */
package welsarel;

public final class ServiceTask implements Runnable {
    public final com.inmobi.media.a2 service;
    public final int index;

    public ServiceTask(com.inmobi.media.a2 service, int index) {
        this.index = index;
        this.service = service;
    }

    @Override
    public final void run() {
        // Indexes 0 to 3 call b, f, a and c; any other index, not only 4, calls d.
        switch (this.index) {
            case 0:
                com.inmobi.media.a2.b(this.service);
                return;
            case 1:
                com.inmobi.media.a2.f(this.service);
                return;
            case 2:
                com.inmobi.media.a2.a(this.service);
                return;
            case 3:
                com.inmobi.media.a2.c(this.service);
                return;
            default:
                com.inmobi.media.a2.d(this.service);
                return;
        }
    }
}
