package welsarel

/** How the exit ad's load for a session's generation stands ("cached", "loading", "failed"...). */
class PreloadState(@JvmField val generation: Long, @JvmField val status: String)
