package com.android.internal.os;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Carries an IBinder (an activity token) inside a Bundle. */
public class ParcelBinder implements Parcelable {
    private final IBinder binder;

    public ParcelBinder(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
    }

    public static final Creator<ParcelBinder> CREATOR = new Creator<ParcelBinder>() {
        @Override
        public ParcelBinder createFromParcel(Parcel in) {
            return new ParcelBinder(in.readStrongBinder());
        }

        @Override
        public ParcelBinder[] newArray(int size) {
            return new ParcelBinder[size];
        }
    };
}
