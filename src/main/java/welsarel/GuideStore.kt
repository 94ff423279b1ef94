package welsarel

/** The app's store under the guide dialogs' name. */
typealias GuideStore = NetworkState
