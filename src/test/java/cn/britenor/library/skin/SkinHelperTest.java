/*
 * Runs the skin path end to end in one test and gray mode in another. The first test creates a
 * TextView through the skinned activity's delegate with textColor C16 and background C1, and sees
 * the default colour. It registers a DownloadService binder so the download centre can bind, gives
 * SkinHelper a SkinBean that points at the skin zip, and waits for the isSkinChange flag. It then
 * resets, loads the zip skin, sees the skin's colour and background picture on the view, and
 * restores the default. The second test draws a GrayFrameLayout with a red child into a 10×10
 * bitmap and compares its channels. NATIVE graphics mode makes bitmaps and canvases hold real
 * pixels.
 */
package cn.britenor.library.skin;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import cn.britenor.downlibrary.DownLoadCenter;
import cn.britenor.downlibrary.service.DownloadService;
import cn.britenor.library.core.BaseApplication;
import cn.britenor.library.core.utils.SPUtil;
import cn.britenor.library.skin.bean.SkinBean;
import cn.britenor.library.skin.view.GrayFrameLayout;
import com.jd.healthy.daily.ui.activity.DailyData;
import com.jd.healthy.server.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SkinHelper downloads the sample's skin zip from the backend stand-in, unpacks it, and at the next
 * start applies its colours and pictures to the views of a skinned activity through ZipSDCardLoader;
 * gray mode draws through GrayFrameLayout without colour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinHelperTest {
    /**
     * ARGB values the test expects: C16 without a skin, C16 from the skin, and the pixel of the
     * skin's background picture.
     */
    private static final int DEFAULT_C16 = 0xFFF0F0F0;
    private static final int SKIN_C16 = 0xFF9CC3E6;
    private static final int SKIN_BG = 0xFFEAF3FB;

    /**
     * The sample data also serves the skin zip at the path passed to DailyData.url below.
     */
    @Rule
    public final Backend backend = new Backend(DailyData.sample());
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        // Robolectric does not start a service on bind, so a created DownloadService's binder is
        // registered for its component. Later bindService calls for that component receive it.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
    }

    @Test
    public void downloadedSkinIsUnpackedAndAppliedAtTheNextStart() throws Exception {
        // Sets up the helper and its manager before any skinned view is made.
        SkinHelper.getInstance().initAppSkin(app).initAppSkinManager(app);
        SkinActivity activity = Robolectric.buildActivity(SkinActivity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "@color/C16")
                .addAttribute(android.R.attr.background, "@color/C1")
                .build();
        // Builds the TextView through the activity's delegate with these attributes and a null
        // parent, as layout inflation would.
        TextView text = (TextView) activity.getDelegate().createView(null, "TextView", activity, attrs);
        assertEquals(DEFAULT_C16, text.getCurrentTextColor());

        DownLoadCenter.getInstance().with(app);
        // The condition is always true, so this runs the main looper exactly once and returns.
        idleUntil(() -> true);
        // The window from 0 to Long.MAX_VALUE makes the skin current at any time.
        SkinBean skin = new Gson().fromJson("{\"startDt\":0,\"endDt\":" + Long.MAX_VALUE
                + ",\"type\":2,\"url\":\"" + DailyData.url("/skin/winter.zip") + "\"}", SkinBean.class);
        SkinHelper.getInstance().setSkinBean(skin);
        // The finished download sets isSkinChange in SPUtil. The view keeps its old colour until
        // the next start.
        idleUntil(() -> (boolean) SPUtil.get("isSkinChange", false));
        assertEquals(DEFAULT_C16, text.getCurrentTextColor());

        // reset followed by loadZipSkin plays the part of the next start.
        SkinHelper.getInstance().reset();
        assertTrue(SkinHelper.getInstance().isSkinChanged());
        SkinHelper.getInstance().loadZipSkin();
        idleUntil(() -> text.getCurrentTextColor() == SKIN_C16);
        // The background is now a BitmapDrawable from the skin's picture, so its first pixel is
        // the skin's background colour.
        assertEquals(SKIN_BG, ((BitmapDrawable) text.getBackground()).getBitmap().getPixel(0, 0));

        SkinHelper.getInstance().restoreSkin();
        // restoreSkin takes effect at once, with no idling.
        assertEquals(DEFAULT_C16, text.getCurrentTextColor());
    }

    @Test
    public void grayModeDrawsWithoutColour() {
        GrayFrameLayout layout = new GrayFrameLayout(app, null);
        View child = new View(app);
        child.setBackgroundColor(Color.RED);
        layout.addView(child);
        // setGray changes the shared SkinHelper instance, and the test sets it back to false
        // further down.
        SkinHelper.getInstance().setGray(true);
        int gray = draw(layout);
        // Equal red, green and blue channels mean a gray pixel.
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.red(gray), Color.blue(gray));

        SkinHelper.getInstance().setGray(false);
        // With gray off, the child's red comes through unchanged.
        assertEquals(Color.RED, draw(layout));
    }

    private static int draw(View view) {
        // An exact 10×10 measure and layout give the view a size to draw. The child fills the
        // layout, so pixel (5,5) is the child's.
        view.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 10, 10);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(5, 5);
    }

    /**
     * Idles the main looper and then checks the condition, sleeping 20 ms between tries so
     * background threads can progress. After about 10 s it gives up with an AssertionError.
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
