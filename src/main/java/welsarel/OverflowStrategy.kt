package welsarel

/** What a full buffer does with a new value: wait, drop the oldest, or drop the newest. */
enum class OverflowStrategy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST,
}
