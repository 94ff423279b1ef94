package android.accounts.special;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The answer channel of an account call that completes later: MiniAccountManager reports the
 * call's result or error here (the engine's counterpart of the platform's IAccountManagerResponse).
 */
public interface IAccountManagerResponse extends IInterface {

    void onResult(Bundle value) throws RemoteException;

    void onError(int errorCode, String errorMessage) throws RemoteException;

    /** Base of in-process responses: the response is its own binder. */
    abstract class Stub extends Binder implements IAccountManagerResponse {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
