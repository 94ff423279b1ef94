/*
 * Builds a SocketAdapter for an SSLSocket. matchesSocket tests whether a socket fits, and create
 * builds the adapter and may throw NoSuchMethodException.
 */
package welsarel;

import okhttp3.internal.platform.android.SocketAdapter;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterFactory
{
    SocketAdapter create(final SSLSocket p0) throws NoSuchMethodException;
    
    boolean matchesSocket(final SSLSocket p0);
}
