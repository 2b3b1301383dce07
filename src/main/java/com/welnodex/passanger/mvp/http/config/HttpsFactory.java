/*
 * Supplies the TLS socket factory and hostname verifier for the shared OkHttp client, both built
 * on the platform's default certificate and hostname checks. getSSLSocketFactory depends on
 * getX509TrustManager; these two TLS methods catch their own exceptions, print them and return
 * null instead of throwing.
 */
package com.welnodex.passanger.mvp.http.config;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsFactory {
    public static SSLSocketFactory getSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            // If getInstance or init throws, ssfFactory stays null and that null is returned.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{getX509TrustManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    public static X509TrustManager getX509TrustManager() {
        // 使用系统默认的证书校验
        X509TrustManager x509TrustManager = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the platform's default trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            // Only the first X509 manager is kept; if none is found the method returns null.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return x509TrustManager;
    }

    public static HostnameVerifier getHostnameVerifier() {
        // 使用系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

}
