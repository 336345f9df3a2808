/*
 * Room database holding only the news table, at schema version 1 with schema export off; newsDao
 * returns its data access object.
 */
package com.jd.healthy.lib.base.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.jd.healthy.lib.base.db.dao.NewsDao;
import com.jd.healthy.lib.base.db.entity.News;

@Database(entities = {News.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract NewsDao newsDao();

}
