/*
 * Logging helpers for the attribution code; each takes a message and an optional tag.
 */
package com.mitevex.attribution.util

private const val TAG = "Attribution_"

// Logging is a no-op.
fun logi(msg: String, tag: String = TAG){
}

fun loge(msg: String, tag: String = TAG){
}

fun logd(msg: String, tag: String = TAG){
}
