package welsarel

/** The child-view lookup of the hand-written bindings: [Utils]. */
typealias ViewBindingHelper = Utils
