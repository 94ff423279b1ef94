/*
 * Gson model of asset-pack metadata: version, md5 string and size, each defaulting to zero or
 * empty.
 */
package com.mitevex.dapp.asset

import com.google.gson.annotations.SerializedName

data class AssetPacksMeta(
    @SerializedName("app_ver")
    val appVer: Long = 0L,
    @SerializedName("md5")
    val md5: String = "",
    @SerializedName("size")
    val size: Long = 0L,
)
