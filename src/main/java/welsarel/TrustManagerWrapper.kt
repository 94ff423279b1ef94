/*
 * Verifies a server certificate chain for a hostname through X509TrustManagerExtensions and
 * returns the chain that the platform validated. Two instances count as equal when they wrap the
 * same delegate object.
 */
package welsarel

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class TrustManagerWrapper(
    val delegate: X509TrustManager,
    val extensions: X509TrustManagerExtensions,
) : ErrorMessages() {

    override fun resolveEntries(chain: List<X509Certificate>, hostname: String): List<Certificate> {
        try {
            // The auth type passed is always RSA. A CertificateException is rethrown as
            // SSLPeerUnverifiedException, with the original as its cause.
            return extensions.checkServerTrusted(chain.toTypedArray(), "RSA", hostname)
        } catch (e: CertificateException) {
            val ssl =
                SSLPeerUnverifiedException(e.message)
            ssl.initCause(e)
            throw ssl
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality uses reference identity of the delegate, which matches the identityHashCode
        // used in hashCode.
        return other is TrustManagerWrapper && other.delegate === delegate
    }

    override fun hashCode(): Int {
        return System.identityHashCode(delegate)
    }

}
