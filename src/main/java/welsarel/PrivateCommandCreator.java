/*
 * Parcelable creator that rebuilds PrivateCommand objects from a Parcel and allocates
 * PrivateCommand arrays of the requested length.
 */
package welsarel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.extractor.metadata.scte35.PrivateCommand;

public final class PrivateCommandCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PrivateCommand(parcel, null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PrivateCommand[i];
    }
}
