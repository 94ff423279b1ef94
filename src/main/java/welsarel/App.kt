package welsarel

/** The application lookup under the name the picker uses. */
typealias App = AppContextProvider
