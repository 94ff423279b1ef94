package welsarel;

import android.os.IBinder;
import android.os.IInterface;

/**
 * An IIntentSender handed to a clone in place of the system's: the real sender, and a control
 * code the activity hook reads (1 cancels the start, 2 and 100 send it on without the calling info).
 */
public class IntentSenderProxy implements IInterface {
    private final IInterface sender;
    private final int userId;

    public IntentSenderProxy(IInterface sender, int userId) {
        this.sender = sender;
        this.userId = userId;
    }

    public IInterface getSender() {
        return sender;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    public IBinder asBinder() {
        return sender.asBinder();
    }
}
