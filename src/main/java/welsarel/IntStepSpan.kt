package welsarel

/** A span with a step other than 1; IntSpan holds the step. */
typealias IntStepSpan = IntSpan
