/*
 * Implements an X509 trust manager that checks client and server chains by handing them to the
 * platform's default X509TrustManager, which is looked up again on every check rather than cached.
 * The lookup builds a TrustManagerFactory for the default algorithm, initialises it without a key
 * store and returns the first X509TrustManager it offers. Any setup failure reaches callers as a
 * CertificateException, so they handle one exception type for both lookup and chain rejection.
 */
package com.tallevex.core.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Both checks defer to the platform default trust manager and throw when it rejects the chain.
 */
public final class PlatformTrustManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Reports no accepted issuers; the delegate's issuer list is not passed on.
        return new X509Certificate[0];
    }

    // Validation is delegated to the platform's default trust store
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wraps algorithm or key store failures so that callers only ever see a
            // CertificateException.
            throw new CertificateException(e);
        }
        // Reached when the factory offers no X509TrustManager at all.
        throw new CertificateException("No default X509TrustManager available");
    }

}
