/*
 * Calls Navigater.gotoDetailActivity with an article of each content type and checks, one by one,
 * which activity starts next, that the manifest resolves its intent, and the extras it carries.
 * article builds a bean whose id is c followed by the type and whose url fills both sourceUrl and
 * link, so each extra can be traced back to its input. opened takes the next started intent, so
 * its calls must alternate with navigations. The live route is tried twice, first without a token
 * and then with one.
 */
package com.jd.healthy.commonmoudle.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.britenor.kernel.newsdetail.master.MasterDetailActivity;
import cn.britenor.kernel.newsdetail.masterimage.ImageMasterDetailActivity;
import cn.britenor.kernel.newsdetail.mastervideo.MasterVideoDetailActivity;
import cn.britenor.kernel.newsdetail.web.H5DetailActivity;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.subject.ui.SubjectActivity;

import com.jd.healthy.commonmoudle.CommonContants;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.commonmoudle.LoginActivity;
import com.jd.healthy.commonmoudle.web.WebActivity;
import com.jd.healthy.daily.ui.activity.LiveDetailActivity;
import com.jd.healthy.daily.ui.fragment.smallvideo.SmallDetailActivity;
import com.jd.healthy.lib.base.utils.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The detail routes of Navigater through the registered route tables: each content type starts
 * its screen, declared in the manifest, with the extras of its route; a live (type 10) asks for a
 * login first when the device has no token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class NavigaterScreensTest {

    private static ArticleBean article(int contentType, String url) {
        // contentId comes from the type, so type 12 gives c12, and a wrong extra shows which
        // branch ran.
        ArticleBean bean = new ArticleBean();
        bean.contentType = contentType;
        bean.contentId = "c" + contentType;
        bean.channelId = "ch1";
        // The same url goes into sourceUrl and link, so the check holds whichever field a route
        // reads.
        bean.sourceUrl = url;
        bean.link = url;
        return bean;
    }

    /** The screen started since the last call, checked against the manifest; its extras. */
    private static Intent opened(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent it returns, so each call sees only the screen
        // started after the one before.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // resolveActivity returns null for an activity not declared in the manifest, so this
        // catches a route to an undeclared screen.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    @Test
    public void eachContentTypeOpensItsScreen() {
        // The two-argument call passes true, which arrives as the isToComment extra.
        Navigater.gotoDetailActivity(article(1, ""), true);
        Intent intent = opened(MasterDetailActivity.class);
        assertEquals("c1", intent.getStringExtra("newsId"));
        assertEquals("ch1", intent.getStringExtra("channel_id"));
        assertEquals(true, intent.getBooleanExtra("isToComment", false));

        Navigater.gotoDetailActivity(article(5, ""));
        assertEquals("c5", opened(ImageMasterDetailActivity.class).getStringExtra("newsId"));
        Navigater.gotoDetailActivity(article(6, ""));
        assertEquals("c6", opened(MasterVideoDetailActivity.class).getStringExtra("newsId"));
        Navigater.gotoDetailActivity(article(7, "http://act.example/a"));
        // The web route appends a loginType query parameter to the link before passing it as
        // web_url.
        assertEquals("http://act.example/a?loginType=0", opened(WebActivity.class).getStringExtra("web_url"));
        Navigater.gotoDetailActivity(article(15, ""));
        assertEquals("c15", opened(SubjectActivity.class).getStringExtra("article_id"));

        // Type 12 passes its url as h5Url along with the content id.
        Navigater.gotoDetailActivity(article(12, "http://h5.example/p"));
        intent = opened(H5DetailActivity.class);
        assertEquals("http://h5.example/p", intent.getStringExtra("h5Url"));
        assertEquals("c12", intent.getStringExtra("newsId"));

        Navigater.gotoDetailActivity(article(9, ""));
        assertEquals("c9", opened(SmallDetailActivity.class).getStringExtra("newsId"));
        // With no token, the live route opens LoginActivity instead of the live screen.
        DeviceUtil.clearToken();
        Navigater.gotoDetailActivity(article(10, ""));
        opened(LoginActivity.class);
        // Once a token is set, the same call reaches LiveDetailActivity, with the id under
        // CommonContants' LIVE_DETAIL_ID key.
        DeviceUtil.putToken("t1");
        Navigater.gotoDetailActivity(article(10, ""));
        assertEquals("c10", opened(LiveDetailActivity.class).getStringExtra(CommonContants.IntentContants.LIVE_DETAIL_ID));
    }
}
