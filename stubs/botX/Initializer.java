// Stand-in for the botX start-up SDK, which no registry serves. Only what the app calls: the
// per-process instance, bound to the application, obtained before the first screen's onCreate.
package botX;

import android.content.Context;

public final class Initializer {
    private static volatile Initializer instance;

    private final Context context;

    private Initializer(Context context) {
        this.context = context;
    }

    public static Initializer get(Context context) {
        if (instance == null) {
            synchronized (Initializer.class) {
                if (instance == null) {
                    instance = new Initializer(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

}
