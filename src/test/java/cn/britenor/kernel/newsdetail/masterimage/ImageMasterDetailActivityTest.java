/*
 * Opens the gallery activity for content g1, whose three pictures the backend rule serves, and
 * checks paging, captions and the index text. It then checks that saving a picture holds off until
 * storage permission is granted and afterwards writes exactly one non-empty file with a success
 * toast, and that the comment button puts a CommentFragment in main_container.
 */
package cn.britenor.kernel.newsdetail.masterimage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.comment.CommentFragment;
import cn.britenor.kernel.newsdetail.view.ImageViewerPager;

import com.jd.healthy.lib.base.TestBaseApplication;
import com.jd.healthy.server.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static cn.britenor.kernel.newsdetail.DetailTests.tap;
import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A gallery (contentType 5) against the backend stand-in, which serves its pictures: pages and
 * captions, the comment page, saving a picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class ImageMasterDetailActivityTest {
    /**
     * The third picture has no introduction; the test only visits the first two captions.
     */
    @Rule
    public final Backend backend = new Backend("{'contents':[{'contentId':'g1','id':1,'contentType':5,'contentHome':1,"
            + "'title':'正确洗手','pictures':[{'url':'/img/1.png','introduction':'掌心相对揉搓'},"
            + "{'url':'/img/2.jpg','introduction':'手指交叉揉搓'},{'url':'/img/3.png'}]}]}");

    @Test
    public void pagesThroughThePicturesOpensTheCommentsAndSavesAPicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageMasterDetailActivity.class).putExtra("newsId", "g1");
        ImageMasterDetailActivity page = Robolectric.buildActivity(ImageMasterDetailActivity.class, intent).setup().get();
        ImageViewerPager pager = page.findViewById(R.id.news_detail_pager);
        // The pager only gets an adapter once the content answer is applied, so its count can only
        // be read after this wait.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        TextView caption = page.findViewById(R.id.tv_image_description);
        TextView index = page.findViewById(R.id.news_detail_image_index);
        assertEquals("掌心相对揉搓", caption.getText().toString());
        assertEquals("1/3", index.getText().toString());
        // The title row combines the index with the content title, as in "1/3 正确洗手".
        assertEquals("1/3 正确洗手", ((TextView) page.findViewById(R.id.tv_image_title)).getText().toString());

        // Caption and index are asserted straight after setCurrentItem, so they must update
        // synchronously on the page change.
        pager.setCurrentItem(1);
        assertEquals("手指交叉揉搓", caption.getText().toString());
        assertEquals("2/3", index.getText().toString());

        // Without the storage permission the save waits for the user's answer and then goes on.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "RMRB");
        tap(page.findViewById(R.id.news_detail_image_save));
        // The sleep and idle give any background save work time to post back. An empty toast and a
        // missing folder then show that the save did not go ahead without permission.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(folder.exists());
        // Robolectric only records the permission request, so the test grants the permissions on
        // the shadow application and then delivers the answer by calling
        // onRequestPermissionsResult itself. The two grant results assume two permissions were
        // asked for.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        tap(page.findViewById(R.id.ivComment));
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof CommentFragment);
    }
}
