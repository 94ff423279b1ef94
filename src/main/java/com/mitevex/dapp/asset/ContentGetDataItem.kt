/*
 * Gson model of one returned content item. All four fields are nullable and default to null, so
 * callers must handle each one being absent.
 */
package com.mitevex.dapp.asset

import com.google.gson.annotations.SerializedName

data class ContentGetDataItem(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("msg")
    val msg: String? = null
)
