/*
 * One version_list entry pairs a version_code, which is zero when absent, with optional
 * GameAssetsInfo.
 */
package com.mitevex.dapp.asset

import com.google.gson.annotations.SerializedName

data class GameVersionInfo(
    @SerializedName("version_code")
    val versionCode: Long = 0,
    @SerializedName("assets_info")
    val assetsInfo: GameAssetsInfo? = null
)
