package com.jd.healthy.server.backend;

import android.os.Looper;

import cn.britenor.kernel.provider.network.BaseRequest;

import com.jd.healthy.lib.base.di.component.DaggerBaseComponent;
import com.jd.healthy.lib.base.http.BusinessException;
import com.jd.healthy.server.im.ImServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.StringReader;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test rule: the backend stand-in holding the test's own data, reached the way the app reaches its
 * backend, through the hosts setting (-Ddaily.hosts) that BaseRequest reads when it is first used.
 * One stand-in serves a Robolectric sandbox, as BaseRequest keeps the hosts it read; each test
 * reloads its data.
 */
public final class Backend extends ExternalResource {
    private static BackendServer server;
    private final String data;

    public Backend(String data) {
        this.data = data;
    }

    @Override
    protected void before() throws IOException {
        if (server == null) {
            server = new BackendServer(0, new StringReader(data));
            System.setProperty("daily.hosts", "127.0.0.1:" + server.port());
        }
        server.load(new StringReader(data));
        // BaseRequest reads the setting once a sandbox; an earlier test may have pointed it elsewhere
        String host = "http://127.0.0.1:" + server.port();
        if (!BaseRequest.BASE_URL.equals(host + "/")) {
            BaseRequest.BASE_URL = host + "/";
            BaseRequest.BASE_URL_WAP = BaseRequest.BASE_URL_JD_H5 = host;
        }
    }

    /** Replaces the stand-in's data for the rest of the test, as a change on the server would. */
    public void load(String data) throws IOException {
        server.load(new StringReader(data));
    }

    /** The app's OkHttpClient, as BaseComponent provides it to the service modules. */
    public OkHttpClient client() {
        return DaggerBaseComponent.create().getOkHttpClient();
    }

    /** Relays the chat messages saved here into the rooms of the IM stand-in, as the start does. */
    public void relayTo(ImServer im) {
        server.relayTo(im);
    }

    /** The code the stand-in's SMS gateway last sent to the mobile. */
    public String smsCode(String mobile) {
        return server.smsCode(mobile);
    }

    /** Waits for a repository call, whose results come on the main looper, and gives its value or error. */
    public static <T> TestObserver<T> await(Observable<T> call) throws InterruptedException {
        TestObserver<T> observer = call.test();
        for (int i = 0; i < 1000 && !observer.isTerminated(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    public static <T> T result(Observable<T> call) throws InterruptedException {
        return await(call).assertNoErrors().assertComplete().values().get(0);
    }

    /** The code of the BusinessException a repository call ends with. */
    public static int errorCode(Observable<?> call) throws InterruptedException {
        return ((BusinessException) await(call).assertError(BusinessException.class).errors().get(0)).mBusinessCode;
    }
}
