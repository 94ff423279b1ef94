/*
 * Gson root model holding the asset-pack list, which defaults to empty.
 */
package com.mitevex.dapp.asset

import com.google.gson.annotations.SerializedName

data class AssetPackagesConfig (
    @SerializedName("assetpacks")
    val assetpacks: List<AssetPackItem> = listOf(),
    )
