/*
 * Suspend extension helpers that start a collection, a LiveData observation or a load on their
 * receivers; their callbacks drop values, filter them through shouldHandle before handle, or pass
 * them to observeNetwork.
 */
package welsarel

import ui.DataScreen
import ui.MainScreen
import ui.NetworkScreen

internal suspend fun KeyList.collectKeys() = collect {}
internal suspend fun MainScreen.observeMainScreen() = repository().loadLiveData(false).observe(this) { }
internal suspend fun ResultSource.fetchResult() = loader.load()
internal suspend fun StateHolder.collectSource() = state.collect { if (shouldHandle(it)) handle(it) }
internal suspend fun DataScreen.observeDataScreen() = repository.loadLiveData(false).observe(this) { if (shouldHandle(it)) handle(it) }
internal suspend fun NetworkScreen.observeNetworkScreen() = repository().loadLiveData(true).observe(this) { observeNetwork(it) }
