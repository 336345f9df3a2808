/*
 * Declares the reads and writes on the news table, whose rows are keyed by content_id;
 * NewsDao_Impl carries them out against the Room database.
 */
package com.jd.healthy.lib.base.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.jd.healthy.lib.base.db.entity.News;

import java.util.List;

/**
 * insertNews fails with a constraint error on a duplicate content_id, updateNews returns the
 * number of rows changed, and findNewsWithReadTime uses a strict less-than, so a row whose
 * read_time equals the argument is left out.
 */
@Dao
public interface NewsDao {

    /**
     * 新增数据
     * @param news News
     */
    @Insert
    void insertNews(News... news);

    /**
     * 删除指定数据
     * @param news News
     */
    @Delete
    void deleteNews(List<News> news);

    /**
     * 更新指定数据
     * @param news News
     */
    @Update
    int updateNews(News... news);

    /**
     * 查询contentID的数据
     * @param contentId contentId
     * @return NewsList
     */
    @Query("SELECT * FROM news WHERE content_id = :contentId")
    List<News> findNewsWithContentId(String contentId);

    /**
     * 查询readTime小于指定值的数据
     * @param readTime readTime
     * @return NewsList
     */
    @Query("SELECT * FROM news WHERE read_time < :readTime")
    List<News> findNewsWithReadTime(long readTime);


}
