package welsarel;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;

/**
 * Continuation that keeps a fetched result in its owner's cache under a key (kind 11: ProfileHolder's
 * reCAPTCHA clients, cached per site key in its registry). A failed fetch is passed on and not cached.
 */
public final class KeyedContinuation implements Continuation<Object, Task<Object>> {
    public final int kind;
    public final Object target;
    public final String key;
    public final boolean flag;

    public KeyedContinuation(int kind, Object target, String key, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.flag = flag;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        if (!task.isSuccessful()) {
            return task;
        }
        Task<Object> result = Tasks.forResult(task.getResult());
        @SuppressWarnings("unchecked")
        HashMap<String, Task<Object>> cache = (HashMap<String, Task<Object>>) ((ProfileHolder) target).registry;
        cache.put(key, result);
        return result;
    }
}
