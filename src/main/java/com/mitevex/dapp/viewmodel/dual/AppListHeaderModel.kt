/*
 * Marks a section heading in the app list, alongside AppInfo rows. Only headerType goes into the
 * Parcel, and isHeader returns true.
 */
package com.mitevex.dapp.viewmodel.dual

import android.os.Parcel
import android.os.Parcelable
import welsarel.AppListItem

data class AppListHeaderModel(
    var headerType: String = ""
) : AppListItem(), Parcelable {

    companion object CREATOR : Parcelable.Creator<AppListHeaderModel> {
        override fun createFromParcel(parcel: Parcel): AppListHeaderModel {
            return AppListHeaderModel(parcel)
        }

        override fun newArray(size: Int): Array<AppListHeaderModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the one string writeToParcel writes; a null value becomes "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(headerType)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun isHeader(): Boolean {
        return true
    }
}
