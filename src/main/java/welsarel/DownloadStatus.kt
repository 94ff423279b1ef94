package welsarel

/** Stage of a download shown by ProgressDialogFragment. */
enum class DownloadStatus {
    FETCHING,
    UNZIPPING,
}
