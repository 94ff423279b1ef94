package welsarel

/** What a full channel or buffer does with one more value. */
typealias OverflowPolicy = OverflowStrategy
