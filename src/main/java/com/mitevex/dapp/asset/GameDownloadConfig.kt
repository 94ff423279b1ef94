/*
 * Gson reads a download config here; the JSON key "package" maps to pkg, next to an optional
 * version_list.
 */
package com.mitevex.dapp.asset

import com.google.gson.annotations.SerializedName

data class GameDownloadConfig(
    @SerializedName("package")
    val pkg: String? = null,
    @SerializedName("version_list")
    val versionList: List<GameVersionInfo>? = null
)
