/*
 * Declares the shared logger used by the store's error paths.
 */
@file:JvmName("SingularDataStoreKt")

package com.singular.sdk.internal

import com.singular.sdk.Singular

internal val logger: SingularLog = SingularLog.getLogger(Singular::class.java.simpleName)
