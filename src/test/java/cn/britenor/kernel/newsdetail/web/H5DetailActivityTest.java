/*
 * Opens the H5 detail with the extras h5Url and newsId and checks two results that come from
 * different places. The WebView loads the given URL as it stands, while the title text and the
 * share data come from the content-detail lookup of a1011. Tapping the more button then shows a
 * dialog fragment tagged artical_share_popu, whose first child fragment is a ShareFragment holding
 * that title and share URL. Real view animations are switched on before the test and off after it,
 * because the setter is static and would otherwise carry into other tests.
 */
package cn.britenor.kernel.newsdetail.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.provider.network.BaseRequest;

import com.jd.healthy.commonmoudle.share.ShareFragment;
import com.jd.healthy.lib.base.TestBaseApplication;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;
import com.jd.healthy.server.backend.Backend;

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

import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 article page (contentType 12) as Navigater.gotoH5 opens it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class H5DetailActivityTest {

    /**
     * shareUrl is a relative path. The share check below compares only its ending, so the test
     * does not fix how the app completes the address.
     */
    @Rule
    public final Backend backend = new Backend("{'contents':[{'contentId':'a1011','id':1011,'contentType':12,"
            + "'title':'健康知识问答挑战','link':'/h5/quiz','shareUrl':'/share/a1011','shareTxt':'来答题'}]}");

    /** The share sheet's dimmed window animates as the framework does it (its root view has no parent view). */
    @Before
    public void setUp() {
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void tearDown() {
        // Restores Robolectric's usual animation handling for later tests in the same process.
        ShadowView.setUseRealViewAnimations(false);
    }

    @Test
    public void showsThePageItsTitleAndTheShareSheet() throws Exception {
        // h5Url gives the page to load and newsId gives the content to look up. Each extra feeds
        // one of the two checks below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5DetailActivity.class)
                .putExtra("h5Url", BaseRequest.BASE_URL + "h5/quiz").putExtra("newsId", "a1011");
        H5DetailActivity page = Robolectric.buildActivity(H5DetailActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.wv_web);
        TextView title = page.findViewById(R.id.tv_title);

        // the page, then its title and share data from the content detail
        waitFor(() -> title.length() > 0);
        // Once filled, the title must also be visible.
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("健康知识问答挑战", title.getText().toString());
        // The WebView loads the h5Url extra exactly, which is the base URL plus h5/quiz.
        assertEquals(BaseRequest.BASE_URL + "h5/quiz", shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.news_detail_more).performClick();
        // The sheet is added by tag in a fragment transaction, so the test waits until the tag can
        // be found.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("artical_share_popu") != null);
        JDDialogFragment sheet = (JDDialogFragment) page.getSupportFragmentManager().findFragmentByTag("artical_share_popu");
        // The ShareFragment goes into the dialog's child manager after the dialog itself appears,
        // so a second wait is needed before get(0).
        waitFor(() -> !sheet.getChildFragmentManager().getFragments().isEmpty());
        ShareFragment share = (ShareFragment) sheet.getChildFragmentManager().getFragments().get(0);
        assertEquals("健康知识问答挑战", share.getShareUrlData().getTitle());
        assertTrue(share.getShareUrlData().getShareUrl().endsWith("/share/a1011"));
    }
}
