/*
 * Provides the app's single OkHttpClient through Dagger. The chain is SSLContext and TrustManager
 * array, then provideSSLSocketFactory initializes the context with those trust managers, then
 * provideClient builds the client on that factory. The client adds the token, deviceId and UA
 * headers to every request before LogIntercept runs.
 */
package com.jd.healthy.lib.base.di.module;

import com.jd.healthy.lib.base.http.interceptor.LogIntercept;
import com.jd.healthy.lib.base.utils.DeviceUtil;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

/**
 * 网络：全局唯一的 OkHttpClient。服务器证书按系统默认信任库校验。
 * 每个请求都带上用户 token、设备 id 和 UA 头，服务器据此识别用户。
 */
@Module
public class HttpModule {

    /**
     * Built once at class load; if no X509TrustManager exists, loading HttpModule fails with
     * IllegalStateException.
     */
    private static final X509TrustManager DEFAULT_TRUST_MANAGER = defaultTrustManager();

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default CA set.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Singleton
    @Provides
    SSLContext provideSSLContext() {
        try {
            // Returned uninitialized; provideSSLSocketFactory initializes it, so anything taking
            // this context directly gets it only after that runs.
            return SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Singleton
    @Provides
    TrustManager[] provideTrustManager() {
        return new TrustManager[]{DEFAULT_TRUST_MANAGER};
    }

    @Singleton
    @Provides
    SSLSocketFactory provideSSLSocketFactory(SSLContext sslContext, TrustManager[] trustManagers) {
        try {
            // No key managers, so no client certificate is offered.
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (KeyManagementException e) {
            throw new IllegalStateException(e);
        }
        return sslContext.getSocketFactory();
    }

    @Singleton
    @Provides
    OkHttpClient provideClient(SSLSocketFactory sslSocketFactory) {
        // OkHttp needs the trust manager matching the socket factory, so the same
        // DEFAULT_TRUST_MANAGER is passed to both.
        return new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, DEFAULT_TRUST_MANAGER)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", DeviceUtil.getToken())
                        .header("deviceId", DeviceUtil.getDeviceId())
                        .header("UA", DeviceUtil.getUA())
                        .build()))
                .addInterceptor(new LogIntercept())
                .build();
    }
}
