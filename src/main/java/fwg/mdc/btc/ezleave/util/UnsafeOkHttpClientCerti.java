/*
 * Builds an OkHttpClient whose TLS sockets come from an SSLContext set up with a single X.509
 * certificate read from a raw app resource. getUnsafeOkHttpClient first gets the platform's
 * default X509TrustManager. It then calls createCA to load the certificate into an in-memory key
 * store and build the context. Finally it gives the builder the context's socket factory together
 * with that default trust manager. Any failure along the way is rethrown unchecked, so callers
 * handle no checked exceptions.
 */
package fwg.mdc.btc.ezleave.util;

import android.content.Context;

import fwg.mdc.btc.ezleave.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class UnsafeOkHttpClientCerti {
    public static OkHttpClient getUnsafeOkHttpClient(Context mContext) {
        try {
            String defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(defaultAlgorithm);
            // A null KeyStore makes the factory fall back to the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The builder needs exactly one X509TrustManager, so zero entries, several entries or
            // another type are rejected here and reach the caller wrapped by the catch below.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];


            // Create an SSL socket factory that trusts the bundled CA certificate
            final SSLContext sslContext =  createCA( mContext);
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });

            return builder.build();
        } catch (Exception e) {
            // This wraps both checked exceptions from createCA and the IllegalStateException above
            // into one RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a TLS context that trusts only the certificate parsed from the raw resource; with no
     * key managers set, the client presents no certificate of its own.
     */
    private static SSLContext createCA(Context mContext)
            throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        Certificate ca;
        InputStream caInput = mContext.getResources().openRawResource(R.raw.pme_19216810124);
        try {
            ca = cf.generateCertificate(caInput);
        }
        finally {
            // The finally block closes the resource stream whether or not parsing throws.
            caInput.close();
        }

        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty store, and the store must be loaded before
        // setCertificateEntry or that call throws KeyStoreException.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);


        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager
        SSLContext context = SSLContext.getInstance("TLS");
        // A null SecureRandom makes the context use the default randomness source.
        context.init(null, tmf.getTrustManagers(), null);


        return  context;

    }
}
