package welsarel

/** Turns one element into the text that is appended for it. */
typealias ElementTransform = (Any?) -> Any?
