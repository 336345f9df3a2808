/*
 * Room entity for one row of the news table, with content_id as the non-null primary key and a
 * long read_time column.
 */
package com.jd.healthy.lib.base.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "news")
public class News {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    @NonNull
    public String contentId;
    @ColumnInfo(name = "read_time")
    public long readTime;

}
