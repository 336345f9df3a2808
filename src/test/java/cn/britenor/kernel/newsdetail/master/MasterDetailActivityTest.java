/*
 * Opens the account-article detail activity under Robolectric, against a Backend rule seeded with
 * one account, one user, two contents and one comment, and checks what the page shows and how it
 * reacts. Every test starts with open(), which waits until the detail fragment's list holds a
 * comment row. The tests then drive the page by calling its JavaScript bridge through callJs,
 * tapping views and reading Robolectric shadows. setUp logs out, registers this instance on the
 * default EventBus so that onFollow collects FollowEvents into follows, and initialises PDSpeech;
 * tearDown undoes the registration and the animation setting. Results come in later, so tests poll
 * with waitFor instead of asserting straight away.
 */
package cn.britenor.kernel.newsdetail.master;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.bean.NewsDetailAllSay;
import cn.britenor.kernel.newsdetail.bean.NewsDetailComment;
import cn.britenor.kernel.newsdetail.bean.NewsDetailItem;
import cn.britenor.kernel.newsdetail.bean.NewsDetailRelatedStories;
import cn.britenor.kernel.newsdetail.view.NativeViewWeb;
import cn.britenor.kernel.provider.data.FollowEvent;
import cn.britenor.library.speech.PDSpeech;

import com.jd.healthy.commonmoudle.LoginActivity;
import com.jd.healthy.commonmoudle.share.ShareFragment;
import com.jd.healthy.lib.base.TestBaseApplication;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;
import com.jd.healthy.server.backend.Backend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.List;

import static cn.britenor.kernel.newsdetail.DetailTests.callJs;
import static cn.britenor.kernel.newsdetail.DetailTests.login;
import static cn.britenor.kernel.newsdetail.DetailTests.logout;
import static cn.britenor.kernel.newsdetail.DetailTests.tap;
import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An account's article (contentType 1, as Navigater.gotoDetailActivity opens it) against the backend
 * stand-in: the page, its author, related items, all say and comments; follow, like and collect with
 * their login gate; the share sheet; listening to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class MasterDetailActivityTest {

    /**
     * Content a1 belongs to account h1 and carries the HTML body, one word tag and a share URL.
     * Content a2 shares channel c1 and is the related story the first test expects. Comment c1 is
     * on a1 by uid 1, whose mobile and password are what the follow test logs in with.
     */
    @Rule
    public final Backend backend = new Backend("{'haos':[{'haoId':'h1','name':'健康科普君','avatar':'/img/h1.png'}],"
            + "'users':[{'uid':1,'mobile':'13800000001','password':'123456','nickname':'健康达人'}],"
            + "'contents':[{'contentId':'a1','id':1,'contentType':1,'channelIds':['c1'],'belongId':'h1','broadcastTxt':1,"
            + "'title':'秋冬如何预防流感','contentTxt':'<p>勤洗手，多通风。</p>','praiseCount':2,'shareUrl':'/share/a1',"
            + "'words':[{'wordId':1,'wordName':'实用','attribute':1,'praiseCount':5}]},"
            + "{'contentId':'a2','id':2,'contentType':1,'contentHome':1,'channelIds':['c1'],'title':'冬季用药'}],"
            + "'comments':[{'commentId':'c1','contentId':'a1','uid':1,'comment':'很实用','insertDt':1700110000000,'praiseCount':2}]}");

    /**
     * Filled only by onFollow. JUnit builds a new test instance per test method, so each test
     * starts with an empty list.
     */
    private final List<FollowEvent> follows = new ArrayList<>();
    /**
     * Assigned by open(); tests that read it must call open() first.
     */
    private MasterDetailActivity page;

    @Before
    public void setUp() {
        // This is a static Robolectric switch, so tearDown sets it back to false to keep it from
        // affecting other test classes in the same run.
        ShadowView.setUseRealViewAnimations(true);
        // Every test starts signed out; followLikeAndCollectNeedALogin depends on this to see the
        // login gate.
        logout();
        // EventBus rejects a register call for a class without @Subscribe methods; onFollow is
        // what makes this registration valid.
        EventBus.getDefault().register(this);
        PDSpeech.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide, so leaving this instance registered would keep
        // feeding events into an old test's list.
        EventBus.getDefault().unregister(this);
        ShadowView.setUseRealViewAnimations(false);
    }

    @Subscribe
    public void onFollow(FollowEvent event) {
        follows.add(event);
    }

    /**
     * The extras ask for article a1 in channel c1 without jumping to comments. setup() takes the
     * activity through create, start and resume, and the fragment is then looked up in the
     * news_detail_pager container. The appearance of a NewsDetailComment row is taken as the sign
     * that the list data has arrived. The returned list is the adapter's live data, cast without a
     * check.
     */
    private List<NewsDetailItem> open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterDetailActivity.class)
                .putExtra("newsId", "a1").putExtra("channel_id", "c1").putExtra("isToComment", false);
        page = Robolectric.buildActivity(MasterDetailActivity.class, intent).setup().get();
        MasterDetailFragment fragment = (MasterDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.news_detail_pager);
        waitFor(() -> fragment.getAdapter().getData().stream().anyMatch(it -> it instanceof NewsDetailComment));
        return (List<NewsDetailItem>) fragment.getAdapter().getData();
    }

    private WebView web() {
        // Looked up on each call because page is replaced whenever a test calls open().
        return page.findViewById(R.id.news_detail_webView);
    }

    @Test
    public void readsTheArticleWithItsAuthorRelatedItemsAllSayAndComments() throws Exception {
        List<NewsDetailItem> rows = open();
        assertTrue(rows.stream().anyMatch(it -> it instanceof NewsDetailRelatedStories && "冬季用药".equals(((NewsDetailRelatedStories) it).title)));
        assertTrue(rows.stream().anyMatch(it -> it instanceof NewsDetailAllSay));
        assertEquals("健康科普君", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // the page gets the article once loaded, and lays its author and pictures out for the app
        assertEquals("file:///android_asset/fonts/detailsPage.html", shadowOf(web()).getLastLoadedUrl());
        // Robolectric never finishes loading a page by itself, so the test calls onPageFinished on
        // the WebViewClient the activity installed. That is what makes the page push the article
        // into the HTML.
        shadowOf(web()).getWebViewClient().onPageFinished(web(), shadowOf(web()).getLastLoadedUrl());
        waitFor(() -> shadowOf(web()).getLastEvaluatedJavascript() != null);
        assertTrue(shadowOf(web()).getLastEvaluatedJavascript().startsWith("javascript:getDetails({\"data\":{"));
        assertTrue(shadowOf(web()).getLastEvaluatedJavascript().contains("勤洗手，多通风。"));
        // This plays the page reporting its layout: viewHeight 600 in page units, the author
        // block's position, and one picture (type "0") with its visible box. The body should then
        // hold an ImageView and take a height of 600 times the screen density. For example, a
        // density of 2.0 gives 1200 px; the delta of 1 allows for rounding.
        callJs(web(), "jsGetDetails", "{\"viewHeight\":600,\"userPos\":{\"height\":61,\"top\":90},\"viewArr\":[{\"type\":\"0\","
                + "\"url\":\"http://127.0.0.1/img/a1.jpg\",\"compressUrl\":\"http://127.0.0.1/img/a1.jpg\","
                + "\"visible\":{\"width\":345,\"height\":194,\"top\":160,\"left\":15}}]}");
        NativeViewWeb body = page.findViewById(R.id.news_detail_body);
        // The picture is expected as the second-to-last child of the body, not the last.
        waitFor(() -> body.getChildAt(body.getChildCount() - 2) instanceof ImageView);
        assertEquals(600 * page.getResources().getDisplayMetrics().density, body.getLayoutParams().height, 1);
    }

    @Test
    public void aVideoOnThePageGivesItsPlacementBack() throws Exception {
        open();
        // Type "1" marks a video. Its placement is kept under its URL, and the reported height is
        // the raw 194 from visible.height, with no density scaling, unlike the body height in the
        // previous test.
        callJs(web(), "jsGetDetails", "{\"viewHeight\":600,\"userPos\":{\"height\":61,\"top\":90},\"viewArr\":[{\"type\":\"1\","
                + "\"url\":\"http://127.0.0.1/video/a1.mp4\",\"duration\":\"15\","
                + "\"visible\":{\"width\":345,\"height\":194,\"top\":160,\"left\":15}}]}");
        NativeViewWeb body = page.findViewById(R.id.news_detail_body);
        assertEquals(194, body.getVideoParams("http://127.0.0.1/video/a1.mp4").getHeight());
    }

    @Test
    public void aPageLoadedAgainDropsTheEarlierPagesPictures() throws Exception {
        open();
        NativeViewWeb body = page.findViewById(R.id.news_detail_body);
        // The %s is filled with a file name, so both callbacks describe one picture at the same
        // spot but with different URLs.
        String picture = "{\"viewHeight\":600,\"userPos\":{\"height\":61,\"top\":90},\"viewArr\":[{\"type\":\"0\","
                + "\"url\":\"http://127.0.0.1/img/%s\",\"visible\":{\"width\":345,\"height\":194,\"top\":160,\"left\":15}}]}";
        callJs(web(), "jsGetDetails", String.format(picture, "a1.jpg"));
        // Setting new HTML between the two callbacks stands for a fresh load of the page. The
        // count below then proves that the first picture's view was removed and not kept next to
        // the second.
        body.setHtmlData(null, "<p>勤洗手，多通风。</p>", 0);
        callJs(web(), "jsGetDetails", String.format(picture, "a2.jpg"));
        int pictures = 0;
        // Only direct children are counted, so an ImageView nested deeper would not be seen.
        for (int i = 0; i < body.getChildCount(); i++) {
            if (body.getChildAt(i) instanceof ImageView) pictures++;
        }
        assertEquals(1, pictures);
    }

    @Test
    public void followLikeAndCollectNeedALogin() throws Exception {
        open();
        Application app = RuntimeEnvironment.getApplication();
        // peekNextStartedActivity leaves the intent queued while getNextStartedActivity removes
        // it. After the first get, the second peek can only succeed if the collect tap started
        // another activity.
        tap(page.findViewById(R.id.iv_attention));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(page.findViewById(R.id.ivCollection));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        login(backend, "13800000001", "123456");
        // the follow button of the page
        callJs(web(), "updateIsFollow", 1);
        waitFor(() -> !follows.isEmpty());
        assertEquals(1, follows.get(0).getFollowed());
        assertEquals("h1", follows.get(0).getHaoId());
        assertEquals("javascript:changeIsFollow(1)", shadowOf(web()).getLastLoadedUrl());
        assertEquals(R.drawable.article_attentioned_title, shadowOf(((ImageView) page.findViewById(R.id.iv_attention)).getDrawable()).getCreatedFromResId());

        ImageView praise = page.findViewById(R.id.ivPriase);
        tap(praise);
        waitFor(() -> shadowOf(praise.getDrawable()).getCreatedFromResId() == R.drawable.article_praise_ed);
        ImageView collect = page.findViewById(R.id.ivCollection);
        tap(collect);
        waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.article_collection_ed);
        // A second tap on collect undoes the first, so the icon goes back to the plain collection
        // drawable.
        tap(collect);
        waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.article_collection);
    }

    @Test
    public void sharesAndReadsItAloud() throws Exception {
        open();
        // The more button opens a JDDialogFragment tagged artical_share_popu. Its first child
        // fragment is a ShareFragment whose share data carries a1's title.
        page.findViewById(R.id.news_detail_more).performClick();
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("artical_share_popu") != null);
        JDDialogFragment sheet = (JDDialogFragment) page.getSupportFragmentManager().findFragmentByTag("artical_share_popu");
        waitFor(() -> !sheet.getChildFragmentManager().getFragments().isEmpty());
        assertEquals("秋冬如何预防流感", ((ShareFragment) sheet.getChildFragmentManager().getFragments().get(0)).getShareUrlData().getTitle());

        ImageView speech = page.findViewById(R.id.iv_detail_speech);
        assertEquals(View.VISIBLE, speech.getVisibility());
        // The first tap starts reading a1 aloud and switches the icon to icon249; the second tap
        // pauses and switches it to icon248.
        tap(speech);
        waitFor(() -> PDSpeech.getInstance().isSpeaking());
        assertEquals("a1", PDSpeech.getInstance().getId());
        assertEquals(R.drawable.icon249, shadowOf(speech.getDrawable()).getCreatedFromResId());
        tap(speech);
        waitFor(() -> PDSpeech.getInstance().isPaused());
        assertEquals(R.drawable.icon248, shadowOf(speech.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aLinkInTheBodyWithoutParamsGoesNowhere() throws Exception {
        open();
        // a link of the app's own scheme, its params left out
        callJs(web(), "outerChain", "rmrbhealth://open?contentId=a2");
        Application app = RuntimeEnvironment.getApplication();
        // These checks run right after callJs returns, without waiting, so they show that nothing
        // was started and the activity was not finished.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
