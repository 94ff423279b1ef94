package welsarel;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname check for the device-id SDK's HTTPS requests: the platform's default verifier decides.
 * The mode is kept as given.
 */
public final class HostVerifier implements HostnameVerifier {
    public final int mode;

    public HostVerifier(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
