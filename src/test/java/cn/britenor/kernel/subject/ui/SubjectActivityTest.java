/*
 * Opens the topic page for t1 and checks the flat row list held by the SubjectAdapter. Each module
 * appears as a header row, then its first contents, then a footer row with the more button when it
 * has more. Clicking more on module 1's footer fills in all five of its contents and leaves no
 * footer in the list. articlesOf picks one module's content rows out of the mixed list by
 * moduleId, and that is how the counts before and after more are read.
 */
package cn.britenor.kernel.subject.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.subject.R;
import cn.britenor.kernel.subject.bean.SubjectItemFooterEntity;
import cn.britenor.kernel.subject.bean.SubjectItemHeaderEntity;

import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleCommonEntity;
import com.jd.healthy.lib.base.TestBaseApplication;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.server.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static cn.britenor.kernel.newsdetail.DetailTests.find;
import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The topic page (contentType 15, as Navigater.gotoTopicDetailActivity opens it) against the backend
 * stand-in: its modules with their first contents, and a module's "more".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class SubjectActivityTest {

    /**
     * Module 1 has five contents, so it shows four and gets a footer. Module 2 has one, so it gets
     * none. a6 is a video (contentType 6) among articles.
     */
    @Rule
    public final Backend backend = new Backend("{'contents':["
            + "{'contentId':'t1','id':10,'contentType':15,'title':'关注心血管健康','introduction':'一站了解心血管健康','modules':["
            + "{'moduleId':1,'moduleName':'名医解读','contentIds':['a1','a2','a3','a4','a5']},"
            + "{'moduleId':2,'moduleName':'科普视频','contentIds':['a6']}]},"
            + "{'contentId':'a1','id':1,'contentType':1,'title':'一'},{'contentId':'a2','id':2,'contentType':1,'title':'二'},"
            + "{'contentId':'a3','id':3,'contentType':1,'title':'三'},{'contentId':'a4','id':4,'contentType':1,'title':'四'},"
            + "{'contentId':'a5','id':5,'contentType':1,'title':'五'},{'contentId':'a6','id':6,'contentType':6,'title':'六'}]}");

    @Test
    public void showsTheModulesAndAModulesWholeListOnMore() throws Exception {
        // The topic id goes in as the article_id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class).putExtra("article_id", "t1");
        SubjectActivity page = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The list fills after the topic arrives, so nothing is read before there is at least one
        // row.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("关注心血管健康", ((TextView) page.findViewById(R.id.tv_subject_title)).getText().toString());
        List<MultiItemEntity> rows = ((SubjectAdapter) list.getAdapter()).getData();
        // Rows for this seed are: 0 the header of module 1, 1 to 4 its four contents, 5 its
        // footer, and 6 the header of module 2.
        assertEquals("名医解读", ((SubjectItemHeaderEntity) rows.get(0)).name);
        assertEquals(4, articlesOf(rows, 1).size());
        assertTrue(rows.get(5) instanceof SubjectItemFooterEntity);
        assertEquals("科普视频", ((SubjectItemHeaderEntity) rows.get(6)).name);

        // Scrolls the footer into view so its holder is bound and its more text can be found.
        list.scrollToPosition(5);
        waitFor(() -> find(list, R.id.tv_subject_more, "更多") != null);
        find(list, R.id.tv_subject_more, "更多").performClick();
        // Waits for module 1 to reach five contents, then reads the data again instead of reusing
        // the earlier reference.
        waitFor(() -> articlesOf(((SubjectAdapter) list.getAdapter()).getData(), 1).size() == 5);
        rows = ((SubjectAdapter) list.getAdapter()).getData();
        assertEquals("五", articlesOf(rows, 1).get(4).titleName);
        // No footer is left. Module 1's goes once it is complete, and module 2 never had one.
        for (MultiItemEntity row : rows) {
            assertTrue(!(row instanceof SubjectItemFooterEntity));
        }
    }

    /**
     * Keeps the adapter's row order, so index 4 is the fifth content of that module.
     */
    private static List<RecommendArticleCommonEntity> articlesOf(List<MultiItemEntity> rows, int moduleId) {
        List<RecommendArticleCommonEntity> articles = new ArrayList<>();
        for (MultiItemEntity row : rows) {
            if (row instanceof RecommendArticleCommonEntity && ((RecommendArticleCommonEntity) row).moduleId == moduleId) {
                articles.add((RecommendArticleCommonEntity) row);
            }
        }
        return articles;
    }
}
