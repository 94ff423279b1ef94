package welsarel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A broadcast's delivery parameters (result code/data/extras, ordered and sticky hints, sending
 * user), carried in a stub broadcast's extras under "com.morgoo.droidplugin.broadcast.param" and
 * passed on to the receiver's performReceive.
 */
public class ChannelOptions implements Parcelable {
    public int mResultCode;
    public String mResultData;
    public Bundle mResultExtras;
    public boolean mOrderedHint;
    public boolean mInitialStickyHint;
    public int mSendingUser;

    public ChannelOptions() {
    }

    protected ChannelOptions(Parcel in) {
        mResultCode = in.readInt();
        mResultData = in.readString();
        mResultExtras = in.readBundle(getClass().getClassLoader());
        mOrderedHint = in.readInt() != 0;
        mInitialStickyHint = in.readInt() != 0;
        mSendingUser = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mResultCode);
        dest.writeString(mResultData);
        dest.writeBundle(mResultExtras);
        dest.writeInt(mOrderedHint ? 1 : 0);
        dest.writeInt(mInitialStickyHint ? 1 : 0);
        dest.writeInt(mSendingUser);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChannelOptions> CREATOR = new Creator<ChannelOptions>() {
        @Override
        public ChannelOptions createFromParcel(Parcel in) {
            return new ChannelOptions(in);
        }

        @Override
        public ChannelOptions[] newArray(int size) {
            return new ChannelOptions[size];
        }
    };
}
