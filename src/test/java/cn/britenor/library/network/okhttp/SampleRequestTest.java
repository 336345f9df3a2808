/*
 * Runs PDOKHttp against a LocalHttpServer at /sample that records each request's raw query and
 * answers with a fixed JSON body under the HTTP status held in status. One test sends through
 * SampleResponse.getResponse twice, first with 200 and then with 500. The other sends an anonymous
 * GET OkHttpRequest whose parameter holds &, = and #, and checks that it arrives intact. Callbacks
 * are posted to the main looper, which Robolectric only runs when told to, so await idles it until
 * the Result callback has fired.
 */
package cn.britenor.library.network.okhttp;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import cn.britenor.library.LocalHttpServer;
import cn.britenor.library.network.okhttp.exception.ResponseCodeException;
import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;
import cn.britenor.library.network.okhttp.model.SampleResponse;
import cn.britenor.library.network.okhttp.request.OkHttpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PDOKHttp's request and model pair against a local server: the answer parsed into its model on the
 * main thread, and a failing status reported as a ResponseCodeException.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SampleRequestTest {
    /**
     * Set by the test and read inside the server handler, so it is atomic to make the test's
     * change visible there without locks.
     */
    private final AtomicInteger status = new AtomicInteger(200);
    /**
     * Holds the raw (still encoded) query of the latest request, written by the handler.
     */
    private final AtomicReference<String> query = new AtomicReference<>();
    private LocalHttpServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalHttpServer("/sample", exchange -> {
            query.set(exchange.getRequestURI().getRawQuery());
            // The body always says code 200, whatever HTTP status is sent with it.
            byte[] body = "{\"code\":200,\"msg\":\"ok\",\"data\":[1,2]}".getBytes(StandardCharsets.UTF_8);
            // The length passed is the exact byte count. The try block closes the response stream,
            // which ends the exchange.
            exchange.sendResponseHeaders(status.get(), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // setUp runs before each test, so each test gets a new server and PDOKHttp points at its
        // URL.
        PDOKHttp.setBaseUrl(server.url("/sample"));
        PDOKHttp.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void answerIsParsedIntoItsModelAndAFailingStatusIsAnError() throws InterruptedException {
        Result ok = send();
        assertTrue(ok.response instanceof SampleResponse);
        assertEquals(200, ok.response.status);
        assertEquals("ok", ok.response.msg);
        assertSame(Looper.getMainLooper(), ok.looper);

        // With status 500 the same body counts as a failure: no response, a ResponseCodeException
        // carrying 500, and the callback still on the main looper.
        status.set(500);
        Result failed = send();
        assertNull(failed.response);
        assertEquals(500, ((ResponseCodeException) failed.error).getResponseCode());
        assertSame(Looper.getMainLooper(), failed.looper);
    }

    @Test
    public void aGetParameterWithAmpersandEqualsAndHashReachesTheServerWhole() throws Exception {
        OkHttpRequest request = new OkHttpRequest() {
            @Override
            protected int method() {
                return GET;
            }

            @Override
            protected String url() {
                return server.url("/sample");
            }

            @Override
            public void listen(Callback cb) {
                setListener(cb);
                inFlight(SampleResponse.class);
            }

            @Override
            protected Map<String, String> params() {
                return Collections.singletonMap("q", "A&B=C#1");
            }
        };
        Result result = new Result();
        request.listen(result);
        await(result);
        // If the value were sent unencoded, the # would start a URL fragment and the & would split
        // off a second parameter. The query would then read q=A&B=C and lose "#1". Decoding
        // everything after "q=" must give back the exact original.
        assertTrue(query.get().startsWith("q="));
        assertEquals("A&B=C#1", URLDecoder.decode(query.get().substring(2), "UTF-8"));
    }

    private Result send() throws InterruptedException {
        Result result = new Result();
        SampleResponse.getResponse(1L, 1, result);
        return await(result);
    }

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms so that posted callbacks run.
     * It fails with "no answer" if neither callback fires in time.
     */
    private Result await(Result result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", result.done);
        return result;
    }

    private static class Result implements Callback {
        /**
         * response, error and looper are written before done, so the volatile write of done makes
         * them visible to whichever thread sees done become true.
         */
        volatile boolean done;
        Response response;
        Exception error;
        Looper looper;

        @Override
        public void onResponse(Response response) {
            this.response = response;
            // Records the thread's looper at callback time, so the test can check that delivery
            // happened on the main looper.
            looper = Looper.myLooper();
            done = true;
        }

        @Override
        public void onFailure(Exception e) {
            error = e;
            looper = Looper.myLooper();
            done = true;
        }
    }
}
