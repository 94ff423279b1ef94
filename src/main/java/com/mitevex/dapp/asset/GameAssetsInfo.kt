/*
 * Gson reads a game asset's size, md5, url and path here; size becomes zero when absent, and the
 * others stay null.
 */
package com.mitevex.dapp.asset

import com.google.gson.annotations.SerializedName

data class GameAssetsInfo(
    @SerializedName("size")
    val size: Long = 0,
    @SerializedName("md5")
    val md5: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("path")
    val path: String? = null
)
