/*
 * Drives the message-board detail for message 1 through one scenario. The fragment's list fills
 * with the seeded comment. The WebView loads a local HTML asset and, once its page finishes,
 * receives the message through a getMessageDetails JavaScript call. The satisfied button is tapped
 * first while logged out, which starts the login activity, and again after logging in, which
 * records SATISFIED on the evaluation row. Finally the praise icon is tapped and the list's praise
 * count reads 1. setUp logs out first, so the first tap always meets the login gate whatever
 * earlier tests left behind.
 */
package cn.britenor.kernel.newsdetail.messageboard;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.bean.NewsDetailComment;
import cn.britenor.kernel.newsdetail.bean.NewsDetailItem;

import com.jd.healthy.commonmoudle.LoginActivity;
import com.jd.healthy.lib.base.TestBaseApplication;
import com.jd.healthy.server.backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static cn.britenor.kernel.newsdetail.DetailTests.find;
import static cn.britenor.kernel.newsdetail.DetailTests.login;
import static cn.britenor.kernel.newsdetail.DetailTests.logout;
import static cn.britenor.kernel.newsdetail.DetailTests.tap;
import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A message board's detail ("/message/messageboard") against the backend stand-in: the message and
 * its reply in messageDetail.html, its comments and praise, rating the reply behind the login gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class MessageDetailActivityTest {

    /**
     * One user, one message with a reply, and one comment on content 1. The comment is what the
     * list wait looks for, and the user's credentials are the ones passed to login later.
     */
    @Rule
    public final Backend backend = new Backend("{'users':[{'uid':1,'mobile':'13800000001','password':'123456','nickname':'健康达人'}],"
            + "'messages':[{'id':1,'name':'张**','title':'社区医院能否开通慢病长处方？','content':'老人每月跑医院不方便。',"
            + "'replyContent':'已转交相关部门办理。','deptName':'卫健委','createdAt':'2023-11-01'}],"
            + "'comments':[{'commentId':'m1','contentId':'1','uid':1,'comment':'支持','insertDt':1700110000000}]}");

    @Before
    public void setUp() {
        logout();
    }

    @Test
    public void showsTheMessageAndRatesItsReply() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("newsId", "1");
        MessageDetailActivity page = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        // The fragment is found under the container id R.id.news_detail_pager.
        MessageDetailFragment fragment = (MessageDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.news_detail_pager);
        // The rows fill after the backend answers, so the test waits for a comment row before
        // reading the list.
        waitFor(() -> fragment.getAdapter().getData().stream().anyMatch(it -> it instanceof NewsDetailComment));
        List<NewsDetailItem> rows = (List<NewsDetailItem>) fragment.getAdapter().getData();
        // Row 1 is taken to be the evaluation row, and the cast fails if the row order changes.
        // This same object is watched later for the satisfaction change.
        MessageEvaluation evaluation = (MessageEvaluation) rows.get(1);

        WebView web = page.findViewById(R.id.news_detail_webView);
        assertEquals("file:///android_asset/fonts/messageDetail.html", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView does not run the page, so the test fires onPageFinished itself. The
        // message data is expected only after that callback.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        // The message goes in as an object literal argument to getMessageDetails, and that object
        // carries the reply text.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:getMessageDetails({"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("已转交相关部门办理。"));

        RecyclerView list = page.findViewById(R.id.recyclerView);
        Application app = RuntimeEnvironment.getApplication();
        tap(find(list, R.id.tv_message_satisfied, null));
        // peek waits without taking the intent off the queue. getNextStartedActivity then consumes
        // it for the class check.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        login(backend, "13800000001", "123456");
        tap(find(list, R.id.tv_message_satisfied, null));
        // The wait reads the MessageEvaluation object captured earlier, so it passes only if the
        // tap updates that same row object and not a rebuilt one.
        waitFor(() -> evaluation.satisfaction == MessageEvaluation.SATISFIED);
        // After the rating, the row's label is redrawn with the rated text.
        waitFor(() -> find(list, R.id.tv_message_evaluation, "您已评价：满意") != null);

        ImageView praise = page.findViewById(R.id.ivPriase);
        tap(praise);
        // getCreatedFromResId reports which resource the shown drawable was built from. After the
        // tap it must be the praised icon.
        waitFor(() -> shadowOf(praise.getDrawable()).getCreatedFromResId() == R.drawable.article_praise_ed);
        // The seed has no praise, so one tap makes the social bar row read 1.
        assertEquals("1", ((TextView) find(list, R.id.tv_apprise_social_bar, null)).getText().toString());
    }
}
