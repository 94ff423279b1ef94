package welsarel;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager for the device-id SDK's HTTPS requests: the platform's own chain validation runs
 * first, then the server certificate must name one of the trusted hosts (a DNS name of its
 * subject alternative names, "*.example.com" style wildcards allowed). The mode is kept as given.
 */
public final class HostTrustManager implements X509TrustManager {
    public final Set<String> hosts;
    public final int mode;
    private final X509TrustManager platform;

    public HostTrustManager(Set<String> hosts, int mode) throws Exception {
        this.hosts = hosts;
        this.mode = mode;
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        if (found == null) {
            throw new IllegalStateException("no X509TrustManager");
        }
        this.platform = found;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
        if (chain == null || chain.length == 0) {
            throw new CertificateException("empty certificate chain");
        }
        if (!namesTrustedHost(chain[0])) {
            throw new CertificateException("certificate names no trusted host");
        }
    }

    private boolean namesTrustedHost(X509Certificate certificate) throws CertificateParsingException {
        Collection<List<?>> names = certificate.getSubjectAlternativeNames();
        if (names == null) {
            return false;
        }
        for (List<?> entry : names) {
            // Type 2 is a dNSName.
            if (entry.size() >= 2 && Integer.valueOf(2).equals(entry.get(0))) {
                String name = String.valueOf(entry.get(1)).toLowerCase(Locale.US);
                for (String host : hosts) {
                    if (matches(name, host.toLowerCase(Locale.US))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean matches(String pattern, String host) {
        if (pattern.startsWith("*.")) {
            String suffix = pattern.substring(1);
            return host.endsWith(suffix) && host.indexOf('.') == host.length() - suffix.length();
        }
        return pattern.equals(host);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
