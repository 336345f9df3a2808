/*
 * open builds the database on the test Application's context under a fixed file name, so the
 * second open in the test reads the same file the first one wrote and closed. Main-thread queries
 * are allowed because the test calls the DAO directly on its own thread.
 */
package com.jd.healthy.lib.base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;
import com.jd.healthy.lib.base.db.dao.NewsDao;
import com.jd.healthy.lib.base.db.entity.News;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The read-news table as the app opens it: insert, look up by content id, update the read time,
 * find the old ones and delete them; the rows are still there when the database is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    /**
     * Builds a row with only contentId and readTime set and every other field left at its default.
     */
    private static News news(String contentId, long readTime) {
        News news = new News();
        news.contentId = contentId;
        news.readTime = readTime;
        return news;
    }

    private static AppDatabase open() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(),
                AppDatabase.class, "android_room_daily.db")
                .allowMainThreadQueries()
                .build();
    }

    @Test
    public void newsAreInsertedFoundUpdatedAndDeletedAndOutliveReopening() {
        AppDatabase database = open();
        NewsDao dao = database.newsDao();
        dao.insertNews(news("a", 100), news("b", 200), news("c", 300));

        List<News> found = dao.findNewsWithContentId("b");
        assertEquals(1, found.size());
        assertEquals(200, found.get(0).readTime);
        // An update count of 1 shows that exactly one stored row matched the new object for b.
        assertEquals(1, dao.updateNews(news("b", 900)));
        database.close();

        database = open();
        dao = database.newsDao();
        assertEquals(900, dao.findNewsWithContentId("b").get(0).readTime);
        // After the update the read times are 100, 900 and 300, so the two rows found below 500
        // are a and c.
        List<News> old = dao.findNewsWithReadTime(500);
        assertEquals(2, old.size());
        dao.deleteNews(old);
        assertTrue(dao.findNewsWithContentId("a").isEmpty());
        // Only b is left, at 900, so the bound of 1000 finds one row.
        assertEquals(1, dao.findNewsWithReadTime(1000).size());
        database.close();
    }
}
