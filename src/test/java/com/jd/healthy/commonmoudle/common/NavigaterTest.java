/*
 * Checks which ARouter path and which extras each Navigater entry point produces, without any
 * screen being opened. setUp registers Recorder in ARouter's Warehouse maps as the
 * PretreatmentService provider, so every navigation hands its Postcard to Recorder. Recorder
 * stores the postcard in ROUTES and stops the navigation there. Each test calls Navigater, then
 * reads back exactly one postcard with route, which also empties ROUTES for the next call. setUp
 * clears ROUTES, the token and the user info before each test, and tearDown removes the provider
 * entry again.
 */
package com.jd.healthy.commonmoudle.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.user.UserInfoSave;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.lib.base.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The routes and extras Navigater builds. ARouter's pretreatment step hands each postcard to the
 * test before it looks for a screen, so the routes are read whether or not their screens are in
 * the build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class NavigaterTest {

    /**
     * Static so that the Recorder instance ARouter creates, rather than the test, can reach it. It
     * is shared by all tests, which is why setUp clears it.
     */
    private static final List<Postcard> ROUTES = new ArrayList<>();

    /** Keeps each postcard and stops there. */
    public static class Recorder implements PretreatmentService {
        @Override
        public boolean onPretreatment(Context context, Postcard postcard) {
            ROUTES.add(postcard);
            // Returning false tells ARouter the postcard was handled here, so no interceptor runs
            // and no activity is looked up or started.
            return false;
        }

        @Override
        public void init(Context context) {
        }
    }

    /**
     * Held so tearDown can remove exactly the entry setUp put in.
     */
    private Map<String, RouteMeta> providers;

    @Before
    public void setUp() {
        // Warehouse holds ARouter's static route and provider maps; it is loaded by name through
        // the application's class loader so that its fields can be reached by reflection.
        Class<?> warehouse = ReflectionHelpers.loadClass(RuntimeEnvironment.getApplication().getClassLoader(),
                "com.alibaba.android.arouter.core.Warehouse");
        // Describes Recorder as a PROVIDER-type route at /test/recorder in group test.
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, Recorder.class, "/test/recorder", "test", null, -1,
                Integer.MIN_VALUE);
        // The meta goes into routes as well as providersIndex, so that a lookup of
        // PretreatmentService by class name can resolve its path and build Recorder.
        ReflectionHelpers.<Map<String, RouteMeta>>getStaticField(warehouse, "routes").put(meta.getPath(), meta);
        providers = ReflectionHelpers.getStaticField(warehouse, "providersIndex");
        providers.put(PretreatmentService.class.getName(), meta);
        // Starts every test with no recorded routes, no token and no user. The login checks depend
        // on this: lives open login until a token is put.
        ROUTES.clear();
        DeviceUtil.clearToken();
        UserInfoSave.clearUserInfo();
    }

    @After
    public void tearDown() {
        // Removes the provider entry added in setUp, so the static Warehouse map stops sending
        // later navigations to Recorder.
        providers.remove(PretreatmentService.class.getName());
    }

    /**
     * contentId is "c" plus the type, so article(5, ...) carries id "c5", which the tests then
     * look for in the extras.
     */
    private static ArticleBean article(int contentType, String sourceUrl, String link) {
        ArticleBean bean = new ArticleBean();
        bean.contentType = contentType;
        bean.contentId = "c" + contentType;
        bean.channelId = "ch1";
        bean.sourceUrl = sourceUrl;
        bean.link = link;
        return bean;
    }

    /** The only route taken since the last call, with its path checked. */
    private static Bundle route(String path) {
        // Exactly one postcard must be recorded per Navigater call; removing it leaves ROUTES
        // empty for the next check.
        assertEquals(1, ROUTES.size());
        Postcard postcard = ROUTES.remove(0);
        assertEquals(path, postcard.getPath());
        return postcard.getExtras();
    }

    @Test
    public void detailRoutesFollowTheContentType() {
        // The true argument comes back as the isToComment extra on the master detail route.
        Navigater.gotoDetailActivity(article(1, "", ""), true);
        Bundle extras = route("/master/masterdetail");
        assertEquals("c1", extras.getString("newsId"));
        assertEquals("ch1", extras.getString("channel_id"));
        assertTrue(extras.getBoolean("isToComment"));

        // Types 5, 6 and 9 each have their own path under newsId. Type 15 goes to the subject
        // screen and carries its id under article_id instead.
        Navigater.gotoDetailActivity(article(5, "", ""));
        assertEquals("c5", route("/masterimage/masterimagedetail").getString("newsId"));
        Navigater.gotoDetailActivity(article(6, "", ""));
        assertEquals("c6", route("/mastervideo/mastervideodetail").getString("newsId"));
        Navigater.gotoDetailActivity(article(9, "", ""));
        assertEquals("c9", route("/media/smallVideoActivity").getString("newsId"));
        Navigater.gotoDetailActivity(article(15, "", ""));
        assertEquals("c15", route("/subject/SubjectActivity").getString("article_id"));

        // With both URLs set, h5Url carries link, not sourceUrl, and the content id still goes
        // along as newsId.
        Navigater.gotoDetailActivity(article(12, "http://h5.example/source", "http://h5.example/link"));
        extras = route("/h5/H5DetailActivity");
        assertEquals("http://h5.example/link", extras.getString("h5Url"));
        assertEquals("c12", extras.getString("newsId"));

        // Type 3 leads to no navigation at all, so nothing is recorded.
        Navigater.gotoDetailActivity(article(3, "", ""));
        assertTrue(ROUTES.isEmpty());
    }

    @Test
    public void activitiesOpenTheirPageWithTheLoginTypeOrTheirTopic() {
        // The stored login type is added to activity URLs as the loginType query parameter.
        UserInfoSave.putLoginType(3);
        // When the URL already has a query, the parameter is joined with &. Without one it is
        // joined with ?, and an empty URL falls back to the subject screen with the content id.
        Navigater.gotoDetailActivity(7, "http://act.example/a?x=1", "c7");
        assertEquals("http://act.example/a?x=1&loginType=3", route("/commonmoudle/web").getString("web_url"));
        Navigater.gotoDetailActivity(7, "http://act.example/a", "c7");
        assertEquals("http://act.example/a?loginType=3", route("/commonmoudle/web").getString("web_url"));
        Navigater.gotoDetailActivity(7, "", "c7");
        assertEquals("c7", route("/subject/SubjectActivity").getString("article_id"));
    }

    @Test
    public void livesAndLoginOnlyPagesAskForLoginFirst() throws Exception {
        // With no token, both a live and gotoRNMainActivity with true route to login instead of
        // their target.
        Navigater.gotoDetailActivity(10, "", "live1");
        route("/commonmoudle/login");
        Navigater.gotoRNMainActivity("mine", null, true);
        route("/commonmoudle/login");

        // Once a token is stored, the same live call reaches the live detail screen, with the id
        // under live_detail_id.
        DeviceUtil.putToken("token1");
        Navigater.gotoDetailActivity(10, "", "live1");
        assertEquals("live1", route("/livemoudle/liveDetailActivity").getString("live_detail_id"));
    }

    @Test
    public void webPagesCarryTheirShareData() {
        // Arguments map to web_url, share_title, the content text, the cover image, share_link and
        // supportSharing, in that order; the test checks all but two.
        Navigater.gotoWeb("http://w.example/p", "标题", "内容", "http://w.example/c.png", "http://w.example/s", 1);
        Bundle extras = route("/commonmoudle/web");
        assertEquals("http://w.example/p", extras.getString("web_url"));
        assertEquals("标题", extras.getString("share_title"));
        assertEquals("http://w.example/s", extras.getString("share_link"));
        assertEquals(1, extras.getInt("supportSharing"));

        Navigater.gotoDoctor(42);
        // The doctor id ends up as the doctorId query value at the end of the web URL.
        assertTrue(route("/commonmoudle/web").getString("web_url").endsWith("DoctorDetail?doctorId=42"));
    }
}
