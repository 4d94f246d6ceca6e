/*
 * Adjusts networking and StrictMode settings through static platform APIs. AllowUseNetwork changes
 * only the calling thread's policy, while AllowUsePolicy and AllowCertificateX509 replace settings
 * that apply to the whole process. ConfigureSSLSocket installs nothing and only inspects the
 * platform's default trust managers. The class holds no state of its own, so any effect comes from
 * which methods are called and on which thread.
 */
package com.example.samir.apiclientapp

import android.annotation.TargetApi
import android.os.Build
import android.os.StrictMode

import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Arrays

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class Permission {

    internal val MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    fun AllowUseNetwork() {
        // A fresh builder detects nothing, so the calling thread's previous policy is replaced by
        // one that permits network access and flags nothing else.
        val policy = StrictMode.ThreadPolicy.Builder().permitNetwork().build()
        StrictMode.setThreadPolicy(policy)
        // Each call returns the prior policy, which is discarded; the policy set above already has
        // no disk detection, so these leave it as it is.
        StrictMode.allowThreadDiskReads()
        StrictMode.allowThreadDiskWrites()
    }

    fun AllowUsePolicy() {
        // An empty VmPolicy builder has no detections, so setting it clears any VM-wide checks
        // installed earlier in the process.
        val myPolicy = StrictMode.VmPolicy.Builder()
                .build()


        StrictMode.setVmPolicy(myPolicy)
    }

    // Makes HttpsURLConnection accept any certificate and any host name
    @Throws(NoSuchAlgorithmException::class, KeyManagementException::class)
    fun AllowCertificateX509() {
        // Create a trust manager that does not validate certificate chains
        val trustAllCerts = arrayOf<TrustManager>(object : X509TrustManager {
            override fun getAcceptedIssuers(): Array<out X509Certificate>? {
                return null
            }

            override fun checkClientTrusted(
                    certs: Array<java.security.cert.X509Certificate>, authType: String) {
            }

            override fun checkServerTrusted(
                    certs: Array<java.security.cert.X509Certificate>, authType: String) {
            }
        })

        // Install the all-trusting trust manager
        var sc = SSLContext.getInstance("SSL");
        sc.init(null, trustAllCerts, java.security.SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        // Create all-trusting host name verifier
        var allHostsValid = HostnameVerifier { _, _ -> true }

        // Install the all-trusting host verifier
        HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid)
    }

    @Throws(Exception::class)
    fun ConfigureSSLSocket() {
        // Passing a null KeyStore makes the factory load the system default certificate store.
        val trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        // Throws unless there is exactly one manager and it is an X509TrustManager. For example,
        // an empty array or two managers both fail, and the message lists the array contents.
        if (trustManagers.size != 1
                || trustManagers[0] !is X509TrustManager) {
            throw IllegalStateException("Unexpected default trust managers:"
                    + Arrays.toString(trustManagers))
        }
    }
}
