package welsarel

/** Context-menu info of a long-pressed item on the home list. */
class HomeMenuInfo(position: Int) : ItemContextInfo(position)
