/*
 * Runs AppUpdater against a LocalHttpServer that serves 100 KiB of seeded random bytes, and
 * registers the FileProvider that the installer's content URI goes through. The test waits for an
 * install intent, then reads the file back through the content resolver and compares it byte for
 * byte with what was served. setUp builds the server and the provider before each test, and
 * tearDown stops the server.
 */
package cn.britenor.library.update.api;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import cn.britenor.library.LocalHttpServer;
import cn.britenor.library.R;
import cn.britenor.library.core.BaseApplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * AppUpdater downloads an APK from a local server and hands it to the installer, which can read it
 * through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdaterTest {
    /**
     * Filled in setUp from Random(7), so the content is the same on every run. At 100 KiB it is
     * larger than the 8 KiB read buffer, so the copy loop goes round several times.
     */
    private final byte[] apk = new byte[100 * 1024];
    private LocalHttpServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        new Random(7).nextBytes(apk);
        server = new LocalHttpServer("/app.apk", LocalHttpServer.fixed(200, "application/vnd.android.package-archive", apk));
        app = RuntimeEnvironment.getApplication();
        // Gives code that reads the shared BaseApplication context this test's application.
        BaseApplication.setContext(app);
        // The FileProvider the app's manifest declares
        ProviderInfo info = new ProviderInfo();
        // Must equal the authority of the URI in the install intent, which the test checks after
        // the download.
        info.authority = app.getPackageName() + ".fileprovider";
        info.name = FileProvider.class.getName();
        info.packageName = app.getPackageName();
        info.grantUriPermissions = true;
        info.metaData = new Bundle();
        // The paths resource tells FileProvider which directories it may expose; without it the
        // downloaded file could not be given a content URI.
        info.metaData.putInt("android.support.FILE_PROVIDER_PATHS", R.xml.library_file_paths);
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        // Registering the provider with the shadow package manager lets the content resolver find
        // the authority. Building it with this info attaches it, which loads the paths.
        Robolectric.buildContentProvider(FileProvider.class).create(info);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsTheApkAndHandsItToTheInstaller() throws Exception {
        // The download does not finish inside start. The test therefore polls for up to ten real
        // seconds, sleeping 20 ms each round, draining the main looper so posted work runs, and
        // checking for a started activity.
        new AppUpdater(app, server.url("/app.apk")).start();
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        // A null here means ten seconds passed without any activity being started.
        assertNotNull("no installer started", intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(app.getPackageName() + ".fileprovider", intent.getData().getAuthority());
        // Left open: closing a ParcelFileDescriptor needs java.io opened to reflection on this JVM.
        InputStream in = app.getContentResolver().openInputStream(intent.getData());
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        // Reads until -1 so the whole stream is compared, not only the first buffer.
        while ((len = in.read(buffer)) != -1) {
            read.write(buffer, 0, len);
        }
        assertArrayEquals(apk, read.toByteArray());
    }
}
