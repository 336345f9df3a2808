/*
 * Puts one article row, made by createDetailArticleStyleEntity, into a real RecyclerView through
 * an anonymous BaseDailyRecyclerAdapter subclass. It lays the list out, taps the row, then checks
 * the title's selected state and NewsDao in the app's Room database. An entry eight days old is
 * inserted first, so that OperationUtils.clearNewsByexpirationTime has something to remove while
 * the new a1 entry stays.
 */
package com.jd.healthy.commonmoudle.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.commonmoudle.R;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.db.dao.NewsDao;
import com.jd.healthy.lib.base.db.entity.News;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Read state of the recommend rows, kept in Room: a tapped article is marked read and its title
 * greyed, and OperationUtils clears the marks older than a week.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class BaseDailyRecyclerAdapterTest {

    @Test
    public void tappedArticleIsMarkedReadAndOldMarksAreCleared() {
        NewsDao dao = BaseDailyApplication.getAppDatabase().newsDao();
        News old = new News();
        old.contentId = "old";
        // 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms, one day past the week after which marks are
        // cleared.
        old.readTime = System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000;
        dao.insertNews(old);

        ArticleBean article = new ArticleBean();
        article.contentId = "a1";
        article.contentType = 1;
        article.title = "春季养生";
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(BaseDailyRecyclerAdapter.createDetailArticleStyleEntity(article));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new BaseDailyRecyclerAdapter(list, rows) {
        });
        activity.setContentView(list);
        // A fixed 1080 × 1920 measure and layout makes the adapter bind its first row, so
        // getChildAt(0) exists without a window layout pass.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        TextView title = list.getChildAt(0).findViewById(R.id.articleTitleTv);
        assertEquals("春季养生", title.getText().toString());
        // The selected state is what greys the title; it starts off for an unread article.
        assertFalse(title.isSelected());
        list.getChildAt(0).findViewById(R.id.articleLl).performClick();
        assertTrue(title.isSelected());
        // The click stores exactly one record for a1.
        assertEquals(1, dao.findNewsWithContentId("a1").size());
        // Building the entity again consults the stored record, so the new row comes out marked
        // read.
        assertTrue(((RecommendArticleThreeStyleEntity) BaseDailyRecyclerAdapter.createDetailArticleStyleEntity(article)).isRead);

        OperationUtils.clearNewsByexpirationTime();
        assertTrue(dao.findNewsWithContentId("old").isEmpty());
        // The fresh mark survives the clearing.
        assertEquals(1, dao.findNewsWithContentId("a1").size());
    }
}
