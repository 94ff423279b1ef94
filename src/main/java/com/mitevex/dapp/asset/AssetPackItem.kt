/*
 * Gson model of one asset-pack entry, mapping the JSON key package onto pkg.
 */
package com.mitevex.dapp.asset

import com.google.gson.annotations.SerializedName

data class AssetPackItem(
    @SerializedName("package")
    val pkg: String = "",
    @SerializedName("assets_path")
    val assetsPath: String = ""
)
