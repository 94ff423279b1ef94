/*
 * Gson fills this response from JSON; absent fields leave errno empty and errmsg and data null.
 */
package com.mitevex.dapp.asset

import com.google.gson.annotations.SerializedName

data class ContentGetResponse(
    @SerializedName("errno")
    val errno: String = "",
    @SerializedName("errmsg")
    val errmsg: String? = null,
    @SerializedName("data")
    val data: List<ContentGetDataItem>? = null
)
