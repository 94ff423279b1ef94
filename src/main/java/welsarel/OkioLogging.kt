package welsarel

import java.util.logging.Logger

/** The logger of the stream adapters (sockets that close with errors are reported here). */
object OkioLogging {
    @JvmField
    val logger: Logger = Logger.getLogger("okio.Okio")
}
