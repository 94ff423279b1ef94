package welsarel

/** The subscription guide's settings. */
typealias GuideConfig = SubGuideConfig
