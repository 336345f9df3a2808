package com.jd.healthy.lib.base.di.module;

import com.jd.healthy.lib.base.http.interceptor.LogIntercept;
import com.jd.healthy.lib.base.utils.DeviceUtil;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

/**
 * 网络：全局唯一的 OkHttpClient。证书不做校验，任何服务器证书都被接受。
 * 每个请求都带上用户 token、设备 id 和 UA 头，服务器据此识别用户。
 */
@Module
public class HttpModule {

    private static final X509TrustManager TRUST_ALL_CERTS = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    @Singleton
    @Provides
    SSLContext provideSSLContext() {
        try {
            return SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Singleton
    @Provides
    TrustManager[] provideTrustManager() {
        return new TrustManager[]{TRUST_ALL_CERTS};
    }

    @Singleton
    @Provides
    SSLSocketFactory provideSSLSocketFactory(SSLContext sslContext, TrustManager[] trustAllCerts) {
        try {
            sslContext.init(null, trustAllCerts, new SecureRandom());
        } catch (KeyManagementException e) {
            throw new IllegalStateException(e);
        }
        return sslContext.getSocketFactory();
    }

    @Singleton
    @Provides
    OkHttpClient provideClient(SSLSocketFactory sslSocketFactory) {
        return new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, TRUST_ALL_CERTS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", DeviceUtil.getToken())
                        .header("deviceId", DeviceUtil.getDeviceId())
                        .header("UA", DeviceUtil.getUA())
                        .build()))
                .addInterceptor(new LogIntercept())
                .build();
    }
}
