/*
 * SSL socket factory that limits every socket it creates to TLSv1.2. It wraps a factory from a
 * TLSv1.2 SSLContext, or the HttpsURLConnection default when that context cannot be built. Cipher
 * suite queries pass straight through, and each createSocket overload goes through enableTls.
 */
package com.meta.android.sdk.analytics.mix.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 使用支持 TLS 的 SSLSocketFactory 访问服务器.
 */
public class TlsSocketFactory extends SSLSocketFactory {

    public static final String[] SUPPORTED_PROTOCOLS = new String[] { "TLSv1.2" };

    public final SSLSocketFactory delegate;

    public TlsSocketFactory() {
        SSLSocketFactory tlsFactory = null;

        try {
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            // Null key managers, trust managers and random source make the context use the
            // platform defaults for each.
            context.init(null, null, null);
            tlsFactory = context.getSocketFactory();
        } catch (KeyManagementException e) {
        } catch (NoSuchAlgorithmException e) {
        }

        // With the fallback factory, enableTls still restricts every created socket to TLSv1.2.
        delegate = (tlsFactory != null) ? tlsFactory : HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public SSLSocket createSocket() throws IOException {
        return enableTls(delegate.createSocket());
    }

    @Override
    public SSLSocket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public SSLSocket createSocket(String host, int port, InetAddress localHost,
                                  int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public SSLSocket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public SSLSocket createSocket(InetAddress address, int port, InetAddress localAddress,
                                  int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public SSLSocket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        // Layers SSL over an existing socket; autoClose decides whether closing the SSL socket
        // also closes the underlying one.
        return enableTls(delegate.createSocket(socket, host, port, autoClose));
    }

    public final SSLSocket enableTls(Socket socket) {
        // The cast expects the delegate to return an SSLSocket; setEnabledProtocols throws
        // IllegalArgumentException if the socket does not support TLSv1.2.
        SSLSocket sslSocket = (SSLSocket) socket;
        sslSocket.setEnabledProtocols(SUPPORTED_PROTOCOLS);
        return sslSocket;
    }
}
