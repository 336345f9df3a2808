/*
 * Opens each detail screen with only a "newsId" extra and waits until it shows its content. The
 * Backend rule is seeded with one account, an article, a two-picture gallery and a video. Article
 * and video screens count as shown once their WebView has loaded the bundled detailsPage.html
 * asset. Gallery screens count as shown once their pager's adapter holds both pictures. The
 * screens opened from inside a detail page are also checked to finish on back.
 */
package cn.britenor.kernel.newsdetail;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import cn.britenor.kernel.newsdetail.images.ImageDetailActivity;
import cn.britenor.kernel.newsdetail.master.MasterExtraActivity;
import cn.britenor.kernel.newsdetail.masterimage.ImageMasterExtraActivity;
import cn.britenor.kernel.newsdetail.mastervideo.VideoMasterExtraActivity;
import cn.britenor.kernel.newsdetail.news.NormalDetailActivity;
import cn.britenor.kernel.newsdetail.newsvideo.NewsVideoDetailActivity;

import com.jd.healthy.lib.base.TestBaseApplication;
import com.jd.healthy.server.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other detail screens open with the extras their routes get and show their content: the
 * screens opened from inside a detail page (*ExtraActivity, which close themselves on back) and
 * the generic article, gallery and video screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class DetailScreensTest {

    /**
     * Seed data: a1 (contentType 1) and v1 (contentType 6) belong to account h1, and g1
     * (contentType 5) has exactly two pictures, which showsThePictures counts on.
     */
    @Rule
    public final Backend backend = new Backend("{'haos':[{'haoId':'h1','name':'健康科普君'}],'contents':["
            + "{'contentId':'a1','id':1,'contentType':1,'belongId':'h1','title':'秋冬如何预防流感','contentTxt':'<p>勤洗手</p>'},"
            + "{'contentId':'g1','id':2,'contentType':5,'contentHome':1,'title':'正确洗手','pictures':[{'url':'/1.png'},{'url':'/2.png'}]},"
            + "{'contentId':'v1','id':3,'contentType':6,'belongId':'h1','title':'颈椎病','videos':[{'url':'/media/v1.mp4','duration':185}]}]}");

    /**
     * setup() drives the activity through create, start and resume, so the screen's own loading
     * has already started when the activity is returned.
     */
    private <T extends Activity> T open(Class<T> screen, String newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("newsId", newsId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void showsThePage(Activity page) throws InterruptedException {
        // The null check comes first because the content layout may not be inflated yet; waitFor
        // keeps polling until both conditions hold together.
        waitFor(() -> page.findViewById(R.id.news_detail_webView) != null
                && "file:///android_asset/fonts/detailsPage.html".equals(shadowOf((WebView) page.findViewById(R.id.news_detail_webView)).getLastLoadedUrl()));
    }

    private void showsThePictures(Activity page) throws InterruptedException {
        ViewPager pager = page.findViewById(R.id.news_detail_pager);
        // The adapter may be attached after the screen opens, hence the null check; 2 matches the
        // two pictures seeded for g1.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
    }

    @Test
    public void extraScreensShowTheirContentAndCloseOnBack() throws Exception {
        Activity article = open(MasterExtraActivity.class, "a1");
        showsThePage(article);
        Activity gallery = open(ImageMasterExtraActivity.class, "g1");
        showsThePictures(gallery);
        Activity video = open(VideoMasterExtraActivity.class, "v1");
        showsThePage(video);
        // Back is pressed only after all three screens are open; each is its own activity
        // instance, so finishing one leaves the others untouched.
        for (Activity page : new Activity[]{article, gallery, video}) {
            page.onBackPressed();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void genericScreensShowTheirContent() throws Exception {
        showsThePage(open(NormalDetailActivity.class, "a1"));
        showsThePictures(open(ImageDetailActivity.class, "g1"));
        showsThePage(open(NewsVideoDetailActivity.class, "v1"));
    }
}
