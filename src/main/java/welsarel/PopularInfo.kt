package welsarel

/** One entry of the popular app list (assets/popular.json): its package name. */
class PopularInfo {
    var pkg: String = ""
}
