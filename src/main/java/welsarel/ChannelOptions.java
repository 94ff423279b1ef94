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

    /** The broadcast's token with the engine (what finishing answers to); not parcelled. */
    public android.os.IBinder mToken;
    public int mType;
    public int mFlags;

    /** The parameters of a receiver's pending result, so it can be finished later from them. */
    public ChannelOptions(android.content.BroadcastReceiver.PendingResult result) {
        mResultCode = result.getResultCode();
        mResultData = result.getResultData();
        mResultExtras = result.getResultExtras(false);
        mOrderedHint = PendingResultFields.mOrderedHint.get(result);
        mInitialStickyHint = PendingResultFields.mInitialStickyHint.get(result);
        mToken = PendingResultFields.mToken.get(result);
        mSendingUser = PendingResultFields.mSendingUser.get(result);
        mType = PendingResultFields.mType.get(result);
        mFlags = PendingResultFields.mFlags.get(result);
    }

    /** A pending result with these parameters: finishing it finishes the broadcast of the token. */
    public android.content.BroadcastReceiver.PendingResult buildPendingResult() {
        return (android.content.BroadcastReceiver.PendingResult) PendingResultFields.ctor.newInstance(mResultCode, mResultData,
                mResultExtras, mType, mOrderedHint, mInitialStickyHint, mToken, mSendingUser, mFlags);
    }

    /** Handles on BroadcastReceiver.PendingResult's hidden fields and constructor. */
    public static class PendingResultFields {
        public static Class Class = ReflectUtil.init(PendingResultFields.class, android.content.BroadcastReceiver.PendingResult.class);
        public static FieldAccessor<Boolean> mOrderedHint;
        public static FieldAccessor<Boolean> mInitialStickyHint;
        public static FieldAccessor<android.os.IBinder> mToken;
        public static FieldAccessor<Integer> mSendingUser;
        public static FieldAccessor<Integer> mType;
        public static FieldAccessor<Integer> mFlags;

        @ParamTypes({"int", "java.lang.String", "android.os.Bundle", "int", "boolean", "boolean", "android.os.IBinder", "int", "int"})
        public static ConstructorHelper ctor;
    }
}
