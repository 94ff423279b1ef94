/*
 * Receives binder transactions under the IActivityTracker descriptor and turns them into calls on
 * an IAppTracker. onTransact checks the descriptor, reads each code's arguments from the parcel in
 * the order the caller wrote them, and calls the matching method on this object. Only
 * startActivityFromIntent, release and stop reach the tracker, and a null tracker makes all three
 * do nothing. asInterface is the client-side entry point: it returns this object to in-process
 * callers or wraps a remote binder.
 */
package welsarel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.mitevex.dapp.IAppTracker;

/**
 * Binder stub for IActivityTracker that forwards app launch and activity create/resume events
 * to an {@link IAppTracker}.
 **/

public final class AppTrackerAdapter extends Binder implements RemoteLaunchService {

    /**
     * Returns null for a null binder. When the binder lives in this process and its attached
     * interface is a RemoteLaunchService, that local object is returned so calls avoid parceling;
     * otherwise a RemoteTrackerProxy holding the binder is built.
     */
    public static RemoteLaunchService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface local = binder.queryLocalInterface("com.mitevex.dapp.client.IActivityTracker");
            if (local != null && local instanceof RemoteLaunchService) {
                return (RemoteLaunchService) local;
            }
            RemoteTrackerProxy proxy = new RemoteTrackerProxy();
            proxy.remote = binder;
            return proxy;
        }
    }

    public final IAppTracker appTracker;

    public AppTrackerAdapter(IAppTracker appTracker) {
        // Registering the descriptor lets queryLocalInterface in asInterface find this object for
        // in-process callers.
        this.attachInterface(this, "com.mitevex.dapp.client.IActivityTracker");
        this.appTracker = appTracker;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // INTERFACE_TRANSACTION only asks for the descriptor, which the else branch answers. Every
        // other handled code first passes enforceInterface, which rejects a parcel written for a
        // different interface.
        if (code != INTERFACE_TRANSACTION) {

            boolean result;
            switch (code) {
                case 1:
                    data.enforceInterface("com.mitevex.dapp.client.IActivityTracker");
                    boolean isColdStart = data.readInt() != 0;

                    Intent launchIntent;
                    // A leading int of 0 marks a null Intent, and any other value means a
                    // parcelled Intent follows, so this flag must be read first.
                    if (data.readInt() != 0) {
                        launchIntent = Intent.CREATOR.createFromParcel(data);
                    } else {
                        launchIntent = null;
                    }

                    String callingPackage = data.readString();
                    String className = data.readString();
                    boolean startStatus = data.readInt() != 0;
                    this.startActivityFromIntent(isColdStart, launchIntent, callingPackage, className, startStatus);
                    reply.writeNoException();
                    return true;

                case 2:
                    data.enforceInterface("com.mitevex.dapp.client.IActivityTracker");
                    // Both strings are read and the call is acknowledged without invoking putExtra
                    // or any tracker method.
                    data.readString();
                    data.readString();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.mitevex.dapp.client.IActivityTracker");
                    this.start();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.mitevex.dapp.client.IActivityTracker");
                    this.release();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.mitevex.dapp.client.IActivityTracker");
                    this.stop();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.mitevex.dapp.client.IActivityTracker");

                    ActivityInfo activityInfo;
                    if (data.readInt() != 0) {
                        activityInfo = ActivityInfo.CREATOR.createFromParcel(data);
                    } else {
                        activityInfo = null;
                    }

                    result = this.canLaunch(activityInfo);
                    // The no-exception header must precede the result, because the reader checks
                    // for an exception before it reads the boolean, which is encoded as 1 or 0.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;

                case 7:
                    data.enforceInterface("com.mitevex.dapp.client.IActivityTracker");
                    result = this.isEnabled();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;

                default:
                    // Unknown codes fall back to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        } else {
            reply.writeString("com.mitevex.dapp.client.IActivityTracker");
            return true;
        }
    }

    @Override
    public final void startActivityFromIntent(boolean isColdStart, Intent launchIntent, String callingPackage, String className, boolean startStatus) {
        IAppTracker appTracker = this.appTracker;
        if (appTracker != null) {
            // startStatus is not passed on; the tracker receives only the first four arguments.
            appTracker.handleAppLaunch(isColdStart, launchIntent, callingPackage, className);
        }
    }

    @Override
    public final void putExtra(String first, String second) {
    }

    @Override
    public final void start() { }

    @Override
    public final void release() {
        IAppTracker appTracker = this.appTracker;
        if (appTracker != null) {
            // Transaction 4 ends here and reports an activity creation to the tracker.
            appTracker.handleActivityCreate();
        }
    }

    @Override
    public final void stop() {
        IAppTracker appTracker = this.appTracker;
        if (appTracker != null) {
            // Transaction 5 ends here and reports an activity resume to the tracker.
            appTracker.handleActivityResume();
        }
    }

    @Override
    public final boolean canLaunch(ActivityInfo activityInfo) {
        // Every activity is allowed, so transaction 6 always replies with 1.
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
