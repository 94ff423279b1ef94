package welsarel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Times for the log: local date and time to the second. */
object DateFormatter {
    @JvmStatic
    fun format(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(time))
}

/** This time (ms) as [DateFormatter.format] writes it. */
fun Long.toDateStr(): String = DateFormatter.format(this)
