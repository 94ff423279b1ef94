package welsarel;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;

/**
 * Asks the reCAPTCHA client from the previous task for a token for the action (kind 26). A failed
 * client task is passed on. The reCAPTCHA SDK is a stand-in here and hands out no client that could
 * run the action, so a client result fails too. (ProfileHolder names this ActionContinuation; the
 * class of that name is a coroutine.)
 */
public final class RecaptchaActionContinuation implements Continuation<Object, Task<Object>> {
    public final RecaptchaAction action;
    public final int kind;

    public RecaptchaActionContinuation(RecaptchaAction action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        if (!task.isSuccessful()) {
            return Tasks.forException(task.getException());
        }
        return Tasks.forException(new UnsupportedOperationException("reCAPTCHA is not available for " + action));
    }
}
