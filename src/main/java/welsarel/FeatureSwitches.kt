package welsarel

/** The subscription guide switch under the first guide dialog's name. */
typealias FeatureSwitches = SubGuideConfig
