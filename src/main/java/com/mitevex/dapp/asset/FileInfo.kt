/*
 * Describes one file by url, size and md5, read by Gson; absent fields become empty or zero.
 */
package com.mitevex.dapp.asset

import com.google.gson.annotations.SerializedName

data class FileInfo(
    @SerializedName("url")
    val url: String = "",
    @SerializedName("size")
    val size: Long = 0,
    @SerializedName("md5")
    val md5: String = ""
)
