package welsarel

/** Marker for the holders of shared static helpers (see DistinctIdReset); it declares no members. */
interface UtilityContract
