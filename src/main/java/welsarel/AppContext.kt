package welsarel

/** The same lookup as [AppContextProvider]; some callers use this name. */
typealias AppContext = AppContextProvider
