/*
 * Returns the executor that runs tasks on the context's main thread; Context.getMainExecutor
 * requires API level 28.
 */
package welsarel;

import android.content.Context;

import java.util.concurrent.Executor;

public abstract class ExecutorProvider {
    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
