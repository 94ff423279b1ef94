/*
 * Holds one app entry for a list of apps and lets it travel through Parcels. The Parcel
 * constructor and writeToParcel must handle the fields in the same order. equals and hashCode are
 * written out by hand so that the icon bytes count by content. isHeader tells list code that this
 * item is an app row.
 */
package com.mitevex.dapp.viewmodel.dual

import android.content.pm.ApplicationInfo
import android.os.Parcel
import android.os.Parcelable
import welsarel.AppListItem

data class AppInfo(
    var packageName: String = "",
    var userId: Int = 0,
    var apkPath: String = "",
    var installType: String = "",
    var appIcon: ByteArray? = null,
    var appName: String = "",
    var appBit: String = "",
    var applicationInfo: ApplicationInfo? = null,
    var appType: String = "other",
    var position: Int = 0
) : AppListItem(), Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later field. Null strings fall back to the property defaults.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createByteArray(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(ApplicationInfo::class.java.classLoader),
        parcel.readString() ?: "other",
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeInt(userId)
        dest.writeString(apkPath)
        dest.writeString(installType)
        // A null icon is written as a null array and read back as null by createByteArray.
        dest.writeByteArray(appIcon)
        dest.writeString(appName)
        dest.writeString(appBit)
        dest.writeParcelable(applicationInfo, flags)
        dest.writeString(appType)
        dest.writeInt(position)
    }

    /**
     * Overridden because the generated data-class equals compares ByteArray by reference.
     * contentEquals compares the icon bytes and treats two null icons as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfo) return false
        if (packageName != other.packageName) return false
        if (userId != other.userId) return false
        if (apkPath != other.apkPath) return false
        if (installType != other.installType) return false
        if (!appIcon.contentEquals(other.appIcon)) return false
        if (appName != other.appName) return false
        if (appBit != other.appBit) return false
        if (applicationInfo != other.applicationInfo) return false
        if (appType != other.appType) return false
        if (position != other.position) return false
        return true
    }

    /**
     * Must stay consistent with equals: contentHashCode hashes the icon bytes, and a null icon or
     * applicationInfo contributes 0.
     */
    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + apkPath.hashCode()
        result = 31 * result + installType.hashCode()
        result = 31 * result + (appIcon?.contentHashCode() ?: 0)
        result = 31 * result + appName.hashCode()
        result = 31 * result + appBit.hashCode()
        result = 31 * result + (applicationInfo?.hashCode() ?: 0)
        result = 31 * result + appType.hashCode()
        result = 31 * result + position.hashCode()
        return result
    }

    /**
     * Named CREATOR so Android can find the static Parcelable creator field.
     */
    companion object CREATOR : Parcelable.Creator<AppInfo> {
        override fun createFromParcel(parcel: Parcel): AppInfo = AppInfo(parcel)
        override fun newArray(size: Int): Array<AppInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns false so list code treats this item as an app row.
     */
    override fun isHeader(): Boolean {
        return false
    }
}
