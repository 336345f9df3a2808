/*
 * Runs one pause-and-resume scenario against each download engine. setUp starts a local server
 * whose ranged request from byte 0 stalls halfway until the test opens a gate, sets the library's
 * context and binds DownloadService by hand. The scenario starts a download, waits for a stored
 * record, pauses, releases the gate and checks the paused record. It then starts again and checks
 * the events, the file contents and the final record. idleUntil drives the main looper between
 * checks so that callbacks posted there run.
 */
package cn.britenor.downlibrary;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.britenor.downlibrary.bean.FileInfo;
import cn.britenor.downlibrary.db.DbHolder;
import cn.britenor.downlibrary.execute.DownLoadEngine;
import cn.britenor.downlibrary.execute.HttpUrlConnectionEngine;
import cn.britenor.downlibrary.execute.OkHttpEngine;
import cn.britenor.downlibrary.service.DownloadService;
import cn.britenor.library.LocalHttpServer;
import cn.britenor.library.core.BaseApplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A download through DownLoadCenter, DownloadService and each engine from a local server that
 * honours Range: progress, a pause half way, the resume from where it stopped, and the record in
 * DbHolder's SQLite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownLoadCenterTest {
    /**
     * 64 KiB of random bytes. Seed 3 makes every run serve the same body.
     */
    private final byte[] body = new byte[64 * 1024];
    /**
     * Opened once per test. It releases only the stalled first response.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    private LocalHttpServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        new Random(3).nextBytes(body);
        // A request from byte 0 gets the first half at once and the rest only when the gate opens.
        server = new LocalHttpServer("/file.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Keeps only the digits of the Range header, so "bytes=32768-" gives 32768. A request
            // without Range starts at 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // A plain request gets 200 and a ranged one 206. The length is what remains from the
            // start, for example 65536 - 32768 = 32768.
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // Only a ranged request from 0 stalls. With 65536 bytes it sends 32768, waits up
                // to 10 seconds for the gate, then sends the other 32768. Every other request is
                // served in one go.
                if (range != null && from == 0) {
                    out.write(body, 0, body.length / 2);
                    out.flush();
                    gate.await(10, TimeUnit.SECONDS);
                    out.write(body, body.length / 2, body.length / 2);
                } else {
                    out.write(body, from, body.length - from);
                }
            } catch (IOException | InterruptedException e) {
                // the client went away (a paused download)
            }
        });
        app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        // Robolectric runs no service on its own: the app's DownloadService answers the bind.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void okHttpEngineDownloadsPausesAndResumes() throws Exception {
        downloadPauseResume(new OkHttpEngine(), "ok.bin");
    }

    @Test
    public void httpUrlConnectionEngineDownloadsPausesAndResumes() throws Exception {
        downloadPauseResume(new HttpUrlConnectionEngine(), "conn.bin");
    }

    /**
     * Shared by both tests. Each test has its own file name, so the two engines never write to the
     * same file.
     */
    private void downloadPauseResume(DownLoadEngine engine, String fileName) throws Exception {
        File dir = new File(app.getCacheDir(), "downloads");
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(fileName);
        fileInfo.setDownloadUrl(server.url("/file.bin"));
        List<String> events = new CopyOnWriteArrayList<>();
        List<Long> progress = new CopyOnWriteArrayList<>();
        DownLoadCenter center = DownLoadCenter.getInstance().with(app);
        // With an always-true condition, this just drains the main looper once, so any work posted
        // by with(app) runs before configuration.
        idleUntil(() -> true);
        center.setExternalCachePath(dir.getAbsolutePath())
                .setHttpEngine(engine)
                .setDownloadStatus(new DownLoadCallback.DownLoadStatus() {
                    @Override
                    public void onDownLoading(FileInfo info) {
                        // Every reported location is recorded, so the final check can look for the
                        // full length.
                        progress.add(info.getDownloadLocation());
                    }

                    @Override
                    public void onDownPause(FileInfo info) {
                        events.add("pause");
                    }

                    @Override
                    public void onDownFinish(FileInfo info) {
                        events.add("finish");
                    }

                    @Override
                    public void onDownFailed(FileInfo info) {
                        events.add("failed");
                    }
                })
                .startSingle(fileInfo);

        // some bytes written and recorded
        idleUntil(() -> DbHolder.getInstance(app).getFileInfo(fileInfo.getId()) != null);
        // The pause comes before the gate opens, while the stalled response still has its second
        // half unsent, so the download stops part way.
        center.pauseSingle(fileInfo);
        gate.countDown();
        // reported twice: by the service at once, then by the task when its engine has stopped
        idleUntil(() -> events.stream().filter("pause"::equals).count() == 2);
        // The record must show the paused status code and a location strictly inside the body,
        // between 1 and 65535 bytes.
        assertEquals(45, DbHolder.getInstance(app).getFileInfo(fileInfo.getId()).getDownloadStatus());
        long pausedAt = DbHolder.getInstance(app).getFileInfo(fileInfo.getId()).getDownloadLocation();
        assertTrue("paused at " + pausedAt, pausedAt > 0 && pausedAt < body.length);

        // The gate is already open, so any request now completes. The byte-for-byte comparison
        // below checks the assembled file.
        center.startSingle(fileInfo);
        idleUntil(() -> events.contains("finish") || events.contains("failed"));
        // The last event must be finish, not failed.
        assertEquals("finish", events.get(events.size() - 1));
        assertTrue(progress.contains((long) body.length));
        assertArrayEquals(body, Files.readAllBytes(new File(dir, fileName).toPath()));
        FileInfo record = DbHolder.getInstance(app).getFileInfo(fileInfo.getId());
        // A completed record has status 46, and both its size and its location equal 65536.
        assertEquals(46, record.getDownloadStatus());
        assertEquals(body.length, record.getSize());
        assertEquals(body.length, record.getDownloadLocation());
    }

    /**
     * Polls for up to 10 seconds, draining the main looper before each check so callbacks posted
     * there run, and throws AssertionError on timeout. The 20 ms sleep leaves time for other
     * threads to make progress.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }
}
