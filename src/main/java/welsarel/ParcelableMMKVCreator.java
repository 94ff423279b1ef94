/*
 * Rebuilds a ParcelableMMKV from a Parcel by reading a string, two file descriptors and a second
 * string in that order, which must match how the parcel was written.
 */
package welsarel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.tencent.mmkv.ParcelableMMKV;

public final class ParcelableMMKVCreator implements Parcelable.Creator {
  public ParcelableMMKV createFromParcel(Parcel paramParcel) {
    ParcelableMMKV parcelableMMKV;
    String str1 = paramParcel.readString();
    ParcelFileDescriptor parcelFileDescriptor1 =
      (ParcelFileDescriptor)ParcelFileDescriptor.CREATOR.createFromParcel(paramParcel);
    ParcelFileDescriptor parcelFileDescriptor2 =
      (ParcelFileDescriptor)ParcelFileDescriptor.CREATOR.createFromParcel(paramParcel);
    String str2 = paramParcel.readString();
    // If either descriptor is null no object is built; otherwise detachFd hands both raw
    // descriptors to the new ParcelableMMKV, which then owns them.
    if (parcelFileDescriptor1 != null && parcelFileDescriptor2 != null) {
      parcelableMMKV = new ParcelableMMKV(str1, parcelFileDescriptor1.detachFd(), parcelFileDescriptor2.detachFd(), str2, null);
    } else {
      parcelableMMKV = null;
    } 
    return parcelableMMKV;
  }
  
  public ParcelableMMKV[] newArray(int paramInt) {
    return new ParcelableMMKV[paramInt];
  }
}
