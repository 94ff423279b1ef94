/*
 * Offers ALPN protocols on TLS sockets through the JDK's SSLParameters API and reads back which
 * protocol the handshake chose. The companion flag tells whether this API is present. It decides
 * from the numeric Java specification version, or, when that is not a plain integer, by checking
 * for getApplicationProtocol through reflection.
 */
package welsarel

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform

/** Platform that negotiates ALPN through the JDK 9+ SSLParameters API. */
class Jdk9SslPlatform : Platform() {

    override fun configureTlsExtensions(
        sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>,
    ) {
        val sslParameters = sslSocket.sslParameters

        // Each remaining protocol's string form becomes an ALPN name, in list order; for example
        // [HTTP_1_0, HTTP_2, HTTP_1_1] offers "h2" then "http/1.1".
        sslParameters.applicationProtocols = protocols
            .filter { it !== Protocol.HTTP_1_0 }
            .map { it.toString() }
            .toTypedArray()

        // The edited parameters are set back as a whole, since changing the fetched object alone
        // does not alter the socket.
        sslSocket.sslParameters = sslParameters
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        try {
            val protocol = sslSocket.applicationProtocol
            // Both null and an empty string become null, so callers see a single "nothing
            // selected" value.
            return if (protocol == null || protocol == "") null else protocol
        } catch (e: UnsupportedOperationException) {
            return null
        }
    }

    companion object {
        @JvmField
        val alpnSupported: Boolean =
            System.getProperty("java.specification.version")?.toIntOrNull().let { majorVersion ->
                if (majorVersion != null) {
                    majorVersion >= 9
                } else {
                    try {
                        SSLSocket::class.java.getMethod("getApplicationProtocol")
                        true
                    } catch (e: NoSuchMethodException) {
                        false
                    }
                }
            }
    }
}
