/*
 * Implements NewsDao over a RoomDatabase. Three statement adapters, built once in the constructor,
 * hold the SQL for insert, delete and update and bind a News into it; each write method runs its
 * adapter inside a transaction. The two queries bind their argument into a pooled RoomSQLiteQuery,
 * read the cursor row by row into new News objects, and release both the cursor and the statement
 * in finally.
 */
package com.jd.healthy.lib.base.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jd.healthy.lib.base.db.entity.News;

import java.util.ArrayList;
import java.util.List;

public final class NewsDao_Impl implements NewsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNews;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNews;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNews;

  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNews = new EntityInsertionAdapter<News>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a duplicate content_id throw, and because insertNews wraps the call in a
        // transaction, no item from that call is kept.
        return "INSERT OR ABORT INTO `news`(`content_id`,`read_time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
        // SQLite bind indexes start at 1; a null contentId is bound as NULL instead of being
        // passed to bindString.
        if (value.contentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.contentId);
        }
        stmt.bindLong(2, value.readTime);
      }
    };
    this.__deletionAdapterOfNews = new EntityDeletionOrUpdateAdapter<News>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by the primary key, so the readTime of the passed News plays no
        // part in a delete.
        return "DELETE FROM `news` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
        if (value.contentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.contentId);
        }
      }
    };
    this.__updateAdapterOfNews = new EntityDeletionOrUpdateAdapter<News>(__db) {
      @Override
      public String createQuery() {
        // contentId is bound twice, as the new value at slot 1 and as the WHERE key at slot 3, so
        // an update can change read_time but never moves a row to another key.
        return "UPDATE OR ABORT `news` SET `content_id` = ?,`read_time` = ? WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
        if (value.contentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.contentId);
        }
        stmt.bindLong(2, value.readTime);
        if (value.contentId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.contentId);
        }
      }
    };
  }

  @Override
  public void insertNews(News... news) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNews.insert(news);
      // Marking success before endTransaction makes it commit; if insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNews(List<News> news) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per list element; a content_id with no matching row
      // simply deletes nothing.
      __deletionAdapterOfNews.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateNews(News... news) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple sums the rows affected over all items, and a News whose key has no row adds
      // 0; for example, updating three items of which two exist returns 2.
      _total += __updateAdapterOfNews.handleMultiple(news);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<News> findNewsWithContentId(String contentId) {
    final String _sql = "SELECT * FROM news WHERE content_id = ?";
    // acquire takes a statement with one argument slot from Room's shared pool; the release in
    // finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow fails if the
      // column is missing from the result.
      final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("content_id");
      final int _cursorIndexOfReadTime = _cursor.getColumnIndexOrThrow("read_time");
      // getCount presizes the list; at most one row can match because content_id is the primary
      // key, and no match gives an empty list, never null.
      final List<News> _result = new ArrayList<News>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final News _item;
        _item = new News();
        _item.contentId = _cursor.getString(_cursorIndexOfContentId);
        _item.readTime = _cursor.getLong(_cursorIndexOfReadTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<News> findNewsWithReadTime(long readTime) {
    // Strict less-than: with readTime 100, a row with read_time 100 is not returned but one with
    // 99 is.
    final String _sql = "SELECT * FROM news WHERE read_time < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, readTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("content_id");
      final int _cursorIndexOfReadTime = _cursor.getColumnIndexOrThrow("read_time");
      final List<News> _result = new ArrayList<News>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final News _item;
        _item = new News();
        _item.contentId = _cursor.getString(_cursorIndexOfContentId);
        _item.readTime = _cursor.getLong(_cursorIndexOfReadTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
