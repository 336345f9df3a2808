/*
 * Runs the whole app as a program rather than a test. Before the class starts, an ImServer and a
 * BackendServer loaded from backend-sample.json are started, and the daily.hosts property points
 * the app at both. start() grants permissions, may simulate a location fix, and starts the
 * launcher intent start.times times; restart() sits between starts. run() moves the main looper
 * forward in 100 ms steps, answers permission prompts, and builds every activity the app starts so
 * it becomes the new top, then prints the visible texts and writes a PNG. Every controller it
 * builds goes into running, and answered records the last prompt handled.
 */
package com.jd.healthy.daily;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.healthy.host.FreshProcess;
import com.jd.healthy.server.backend.BackendServer;
import com.jd.healthy.server.im.ImServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the backend and IM stand-ins with the bundled sample data, then the app from
 * its manifest under Robolectric: its Application, the launcher activity, and each activity it
 * starts in turn, as a device would. The host's part only: it answers permission prompts as a user
 * would (a location prompt is allowed only when the device has a fix, {@code -Dstart.location=lat,lng}),
 * lets time pass, prints the screen (the top activity and its visible texts, and a dialog over it)
 * and writes a PNG of it; with -Dstart.times=N the user closes the app and starts it again, in a
 * new process that finds what the last one stored. Not a test (no assertion); run it with
 * {@code mvn -B -o verify -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** How long the app runs on its clock after the launcher activity started. */
    private static final long RUN_SECONDS = Long.getLong("start.seconds", 8);
    /** How many times the user starts the app. */
    private static final int TIMES = Integer.getInteger("start.times", 1);
    /**
     * Holds controllers in launch order, so restart() can take them down newest first.
     */
    private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /** The device's location fix, "lat,lng", or none. */
    private static final String LOCATION = System.getProperty("start.location");
    private static ImServer im;
    private static BackendServer backend;

    /** Before the Application starts: it reads the hosts setting when it first reaches the network. */
    @BeforeClass
    public static void startStandIns() throws IOException {
        // Port 0 lets the system choose a free port; the real port is read back with getPort().
        im = ImServer.start(0);
        backend = new BackendServer(0, new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend-sample.json"), StandardCharsets.UTF_8));
        backend.relayTo(im);
        System.setProperty("daily.hosts", "127.0.0.1:" + backend.port() + ":" + im.getPort());
    }

    @AfterClass
    public static void stopStandIns() {
        backend.stop();
        im.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // normal permissions are granted at install; the user allows storage (skins, updates); a
        // location prompt is allowed when the device has a fix, else refused
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (LOCATION != null) {
            // The value is split at the first comma and each part is trimmed. For example, "39.9,
            // 116.4" gives latitude 39.9 and longitude 116.4. A value without a comma fails on
            // latLng[1].
            String[] latLng = LOCATION.split(",");
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(latLng[0].trim()));
            fix.setLongitude(Double.parseDouble(latLng[1].trim()));
            // The fix is stamped with the current time, so it reads as a fresh location.
            fix.setTime(System.currentTimeMillis());
            shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
            System.out.println("device location: " + fix.getLatitude() + "," + fix.getLongitude());
        }
        // The intent comes from the manifest's launcher entry, and its component names the first
        // activity run() builds.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int time = 1; time <= TIMES; time++) {
            if (time > 1) {
                // Only the second and later starts go through restart(); the first uses the
                // Application Robolectric already created.
                restart(app);
            }
            System.out.println("start " + time + ": " + app.getClass().getName() + ", launcher " + launch.getComponent().getClassName());
            run(app, launch);
        }
    }

    /** The user closes the app; its next start is a new process, its storage kept. */
    private static void restart(Application app) {
        // Controllers are torn down in reverse order, so the activity on top is destroyed before
        // the ones under it.
        for (int i = running.size() - 1; i >= 0; i--) {
            running.get(i).pause().stop().destroy();
        }
        running.clear();
        // Running the looper lets the callbacks queued by the teardown finish before the next
        // start.
        shadowOf(Looper.getMainLooper()).idle();
        // The loop has an empty body and only drains the queue of started activities, so run()
        // does not build a leftover intent from the closed app.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the closed app started last is gone with it
        }
        new FreshProcess().onSetupApplicationState();
        // onCreate runs a second time on the same Application object, so the start work reruns
        // against the files the first run wrote.
        app.onCreate();
    }

    private static void run(Application app, Intent launch) throws Exception {
        Activity top = launch(launch);
        // Two limits end the loop. The 60-second wall-clock cap stops it even if the simulated
        // clock never reaches RUN_SECONDS. With the default of 8 seconds, it ends after 80 steps
        // of 100 ms unless a new activity resets the clock.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        long clock = 0;
        while (System.nanoTime() < end && clock < TimeUnit.SECONDS.toMillis(RUN_SECONDS)) {
            // the app's clock moves on in steps while its threads (network, timers) run
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            clock += 100;
            // The real 50 ms pause gives network and timer threads time to post their results to
            // the main looper before the next step.
            Thread.sleep(50);
            answerPrompt(top);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Implicit intents without a component are skipped, because launch() needs a class
            // name.
            if (next != null && next.getComponent() != null) {
                top = launch(next);
                // Each new top activity gets the full RUN_SECONDS from the moment it is built.
                clock = 0;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // getLatestDialog can return a dialog that was already dismissed, so only a dialog still
        // showing is printed and drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && !dialog.isShowing()) {
            dialog = null;
        }
        System.out.println("screen: " + top.getClass().getName());
        for (String text : texts(top.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        if (dialog != null) {
            System.out.println("dialog over it:");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        // The path comes from start.png, defaulting to target/start.png, and is made absolute for
        // the printout.
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        writePng(top, dialog, png);
        System.out.println("PNG: " + png);
    }

    /**
     * Compared by identity, because getLastRequestedPermission keeps returning the same request
     * until a new one is made. Without this field, every step would answer the same prompt again.
     */
    private static ShadowActivity.PermissionsRequest answered;

    /**
     * Answers a permission prompt as a user: a location prompt is allowed when the device has a fix,
     * any other refused. The answer comes the framework's way (the activity then takes new prompts).
     */
    private static void answerPrompt(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null || asked == answered) {
            return;
        }
        answered = asked;
        // Every permission in one request gets the same answer. For example, a request for
        // [ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION] with a fix set grants both. The same
        // request without a fix, or a storage request, is refused in full.
        boolean allow = LOCATION != null && Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // The grant is also recorded on the application, so later permission checks see it and
            // not only the callback.
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        System.out.println("permission prompt " + (allow ? "allowed" : "refused") + ": " + Arrays.toString(asked.requestedPermissions));
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The "@android:requestPermissions:" key makes Activity.dispatchActivityResult hand the
        // result to onRequestPermissionsResult, just as the system dialog would.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode,
                Activity.RESULT_OK, answer);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Class.forName fails if the component's class is not on the test classpath, and
        // asSubclass fails if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the first step of the loop.
        controller.setup();
        running.add(controller);
        System.out.println("activity started: " + type.getName());
        return controller.get();
    }

    /** The texts of the shown text views, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is hidden or has zero size is skipped together with its whole subtree, so
        // only texts a user could see are printed.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Texts are trimmed and newlines become spaces, so each text prints on one
                // indented line.
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void writePng(Activity top, Dialog dialog, File file) throws IOException {
        View screen = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // A translucent black fill covers the activity before the dialog is drawn, like the
            // dim behind a dialog.
            canvas.drawColor(0x99000000);
            canvas.save();
            // The dialog is centred. For example, a 720-pixel-wide screen with a 600-pixel-wide
            // dialog shifts it by 60 pixels.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // Creates target/ or any other missing parent before the file is opened.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
