package com.mitevex.dapp.asset

import com.google.gson.annotations.SerializedName

/**
 * Gson model of an asset-pack bundle. The JSON keys original_size and ver map onto size and
 * appVer, and the chunks are a list of FileInfo entries.
 */
data class AssetPacksInfo(
    @SerializedName("original_size")
    val size: Long = 0L,
    @SerializedName("md5")
    val md5: String = "",
    @SerializedName("ver")
    val appVer: Long = 0L,
    @SerializedName("chunks")
    val chunks: List<FileInfo> = listOf(),
    @SerializedName("diff")
    val diff: Boolean = false,
    @SerializedName("dir")
    val dir: String = "",
)
