/*
 * Stores and reads download records in the download_info table, turning each row into a FileInfo
 * and back through the same fourteen columns. Every method gets its database from one shared
 * DbOpenHelper, so all callers work on the same file. saveFile first asks has whether the id is
 * present, then chooses between an update and an insert. The lookups build FileInfo objects from
 * query cursors, and the batch deletes run all their deletes inside one transaction. Failures are
 * printed and swallowed, so callers see null, zero, false or an empty or partial list instead of
 * an exception.
 */
package cn.britenor.downlibrary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.britenor.downlibrary.bean.FileInfo;

import java.util.ArrayList;

/**
 * Description:数据库管理类
 */
public class DbHolder {

    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static DbHolder mDbHolder;
    /**
     * Shared helper that every read and write in this class gets its database from.
     */
    DbOpenHelper mDbOpenHelper;

    private DbHolder(Context context) {
        this.context = context;
        mDbOpenHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * Locks on the class so two threads cannot both build an instance. The context from the first
     * call is the one kept, and context arguments on later calls are ignored.
     */
    public static DbHolder getInstance(Context context) {
        synchronized (DbHolder.class){
            if(mDbHolder==null){
                mDbHolder = new DbHolder(context);
            }
        }

        return mDbHolder;
    }

    static String TAG = "DbHolder";
    private Context context;

    //保存文件信息，已存在则更新
    public void saveFile(FileInfo fileInfo){
        // A null record is ignored and nothing is written.
        if (fileInfo == null)
            return;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase=mDbOpenHelper.getWritableDatabase();
            // These keys must match the column names in DbOpenHelper's create statement and the
            // names the getters here read back.
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", fileInfo.getId());
            contentValues.put("downloadUrl",fileInfo.getDownloadUrl());
            contentValues.put("filePath",fileInfo.getFilePath());
            contentValues.put("size",fileInfo.getSize());
            contentValues.put("downloadLocation",fileInfo.getDownloadLocation());
            contentValues.put("downloadStatus",fileInfo.getDownloadStatus());
            contentValues.put("source",fileInfo.getSource());
            contentValues.put("imgUrl",fileInfo.getImgUrl());
            contentValues.put("fileName",fileInfo.getFileName());
            contentValues.put("docId",fileInfo.getDocId());
            contentValues.put("flag",fileInfo.getFlag());
            contentValues.put("duration",fileInfo.getDuration());
            contentValues.put("miniImage",fileInfo.getMiniUrl());
            contentValues.put("timeStamp",fileInfo.getTimeStamp());
            // The table declares no key on id, so one row per id depends on this check. If has
            // hits an exception it reports false, and a new row is inserted.
            if (has(fileInfo.getId())){
                sqLiteDatabase.update("download_info",contentValues,"id = ?",new String[]{fileInfo.getId()});
            } else {
                sqLiteDatabase.insert("download_info", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //是否已有该id的记录
    private boolean has(String id) {
        // Starts false, so a failed query reads as "not present".
        boolean flag = false;
        Cursor cursor = null;
        try {

            SQLiteDatabase sqLiteDatabase = mDbOpenHelper.getReadableDatabase();
            //选择的条件
            String table = "download_info";
            String[] columns = null;
            String selection = " id = ? ";
            String[] selectionArgs = new String[]{id};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            cursor = sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            // On a fresh cursor, moveToNext is true only when at least one row matched. The row's
            // contents are never read.
            flag = cursor.moveToNext();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the query threw, so the cursor is always released.
            try {
                if (cursor!=null){
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }
    //更改文件下载状态
    public void updateState(String id,int state) {
        // A null or empty id returns at once. Otherwise every row with this id gets the new
        // status, and nothing changes if no row matches.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        SQLiteDatabase sqLiteDatabase = null;
        try {
             sqLiteDatabase = mDbOpenHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("downloadStatus",state);
            sqLiteDatabase.update("download_info",contentValues,"id = ?",new String[]{id});

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 按id获取fileInfo
     */
    public FileInfo getFileInfo(String id) {

        // Stays null when no row matches or the query fails.
        FileInfo fileInfo = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = mDbOpenHelper.getReadableDatabase();
            //选择的条件
            String table = "download_info";
            String[] columns = null;
            String selection = " id = ? ";
            String[] selectionArgs = new String[]{id};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            cursor = sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            // Each matching row replaces fileInfo. With two rows of the same id, the second row
            // the cursor returns is the one handed back.
            while (cursor.moveToNext()) {
                fileInfo = new FileInfo();
                fileInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                fileInfo.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
                fileInfo.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
                fileInfo.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                fileInfo.setDownloadLocation(cursor.getLong(cursor.getColumnIndex("downloadLocation")));
                fileInfo.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("downloadStatus")));
                fileInfo.setSource(cursor.getString(cursor.getColumnIndex("source")));
                fileInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                fileInfo.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                fileInfo.setDocId(cursor.getString(cursor.getColumnIndex("docId")));
                fileInfo.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                fileInfo.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
                fileInfo.setMiniUrl(cursor.getString(cursor.getColumnIndex("miniImage")));
                fileInfo.setTimeStamp(cursor.getLong(cursor.getColumnIndex("timeStamp")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor!=null){
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileInfo;
    }

    /**
     * 按fileName获取fileInfo
     */
    public FileInfo getFileInfoByName(String fileName) {

        // fileName has no uniqueness in the schema. As in getFileInfo, the last matching row is
        // returned, or null if there is none.
        FileInfo fileInfo = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = mDbOpenHelper.getReadableDatabase();
            //选择的条件
            String table = "download_info";
            String[] columns = null;
            String selection = " fileName = ? ";
            String[] selectionArgs = new String[]{fileName};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            cursor = sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            while (cursor.moveToNext()) {
                fileInfo = new FileInfo();
                fileInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                fileInfo.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
                fileInfo.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
                fileInfo.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                fileInfo.setDownloadLocation(cursor.getLong(cursor.getColumnIndex("downloadLocation")));
                fileInfo.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("downloadStatus")));
                fileInfo.setSource(cursor.getString(cursor.getColumnIndex("source")));
                fileInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                fileInfo.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                fileInfo.setDocId(cursor.getString(cursor.getColumnIndex("docId")));
                fileInfo.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                fileInfo.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
                fileInfo.setMiniUrl(cursor.getString(cursor.getColumnIndex("miniImage")));
                fileInfo.setTimeStamp(cursor.getLong(cursor.getColumnIndex("timeStamp")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor!=null){
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileInfo;
    }

    /**
     * 按downloadUrl获取fileInfo
     */
    public FileInfo getFileInfoByUrl(String downloadUrl) {

        // Same pattern keyed on downloadUrl: the last matching row wins, and null means no match
        // or a failure.
        FileInfo fileInfo = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = mDbOpenHelper.getReadableDatabase();
            //选择的条件
            String table = "download_info";
            String[] columns = null;
            String selection = " downloadUrl = ? ";
            String[] selectionArgs = new String[]{downloadUrl};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            cursor = sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            while (cursor.moveToNext()) {
                fileInfo = new FileInfo();
                fileInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                fileInfo.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
                fileInfo.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
                fileInfo.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                fileInfo.setDownloadLocation(cursor.getLong(cursor.getColumnIndex("downloadLocation")));
                fileInfo.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("downloadStatus")));
                fileInfo.setSource(cursor.getString(cursor.getColumnIndex("source")));
                fileInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                fileInfo.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                fileInfo.setDocId(cursor.getString(cursor.getColumnIndex("docId")));
                fileInfo.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                fileInfo.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
                fileInfo.setMiniUrl(cursor.getString(cursor.getColumnIndex("miniImage")));
                fileInfo.setTimeStamp(cursor.getLong(cursor.getColumnIndex("timeStamp")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor!=null){
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileInfo;
    }



    /**
     * 按id删除fileInfo记录
     * @return 删除的行数
     */
    public int deleteFileInfo(String id){
        // Stays 0 when the delete throws, so 0 means either no match or a failure.
        int deleteCount = 0;
        try {
            SQLiteDatabase sqLiteDatabase = mDbOpenHelper.getWritableDatabase();
            //选择的条件
            String table = "download_info";
            String whereClause = "id=?";
            String[] whereArgs = new String[]{id};
             deleteCount = sqLiteDatabase.delete(table,whereClause,whereArgs);



        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleteCount;
    }

    /**
     * 按id批量删除fileInfo记录
     */
    public void deleteFileInfoByIds(String... id){

        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mDbOpenHelper.getWritableDatabase();
            //开启事物
            sqLiteDatabase.beginTransaction();
            // All deletes share one transaction. If any of them throws, setTransactionSuccessful
            // is skipped, and endTransaction in the finally block rolls back the earlier deletes
            // as well.
            for (int i=0;i<id.length;i++){
                String table = "download_info";
                String whereClause = "id =? ";
                // String.valueOf turns a null element into the text "null", so a null id only
                // matches rows whose id is that text.
                String[] whereArgs = new String[]{String.valueOf(id[i])};
                sqLiteDatabase.delete(table,whereClause,whereArgs);
            }
            //设置事物成功
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {//结束事物
                // Null only when getWritableDatabase failed, in which case no transaction was
                // begun and there is nothing to end.
                if (sqLiteDatabase!=null){
                    sqLiteDatabase.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按fileName批量删除fileInfo记录
     * @return 最后一次删除是否删到了记录
     */
    public boolean deleteFileInfoByFileNames(String... fileNames){
        // Each delete overwrites this count. Example: names a and b, where a removes two rows and
        // b removes none, leave it at 0, so the method returns false.
        int deleteCount=0;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mDbOpenHelper.getWritableDatabase();
            //开启事物
            sqLiteDatabase.beginTransaction();
            for (int i=0;i<fileNames.length;i++){
                String table = "download_info";
                String whereClause = "fileName =? ";
                String[] whereArgs = new String[]{String.valueOf(fileNames[i])};
                deleteCount = sqLiteDatabase.delete(table,whereClause,whereArgs);
            }
            //设置事物成功
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still runs before this return. It ends the transaction without
            // success, so every delete made in it is rolled back.
            return false;
        } finally {
            try {//结束事物
                if (sqLiteDatabase!=null){
                    sqLiteDatabase.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty fileNames array never enters the loop, leaves the count at 0 and gives false.
        if (deleteCount>0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 按source批量删除fileInfo记录
     */
    public void deleteFileInfoBySource(String... sources){

        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mDbOpenHelper.getWritableDatabase();
            //开启事物
            sqLiteDatabase.beginTransaction();
            // Same transaction rule as deleteFileInfoByIds: one failing delete undoes the whole
            // batch of sources.
            for (int i=0;i<sources.length;i++){
                String table = "download_info";
                String whereClause = "source =? ";
                String[] whereArgs = new String[]{String.valueOf(sources[i])};
                sqLiteDatabase.delete(table,whereClause,whereArgs);
            }
            //设置事物成功
            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {//结束事物
                if (sqLiteDatabase!=null){
                    sqLiteDatabase.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取fileInfo列表，source为null时返回全部
     */
    public ArrayList<FileInfo> getFileInfos(String channelId) {

        // Never null. If the query fails partway, callers get whatever rows were added before the
        // exception.
        ArrayList<FileInfo> fileInfos = new ArrayList<FileInfo>();
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = mDbOpenHelper.getReadableDatabase();
            fileInfos = new ArrayList<FileInfo>();
            //选择的条件
            String table = "download_info";
            String[] columns = null;
            String selection;
            String[] selectionArgs;
            // True for any non-null channelId, including an empty one, which then matches rows
            // whose source is the empty string. Only null lists every row.
            if (channelId!=null||!TextUtils.isEmpty(channelId)){
                selection = "source=?";
                selectionArgs = new String[]{channelId};
            }else {
                selection = null;
                selectionArgs = null;
            }
            String groupBy = null;
            String having = null;
            String orderBy = null;
            cursor = sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body never runs
            // and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                fileInfo.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
                fileInfo.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
                fileInfo.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                fileInfo.setDownloadLocation(cursor.getLong(cursor.getColumnIndex("downloadLocation")));
                fileInfo.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("downloadStatus")));
                fileInfo.setSource(cursor.getString(cursor.getColumnIndex("source")));
                fileInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                fileInfo.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                fileInfo.setDocId(cursor.getString(cursor.getColumnIndex("docId")));
                fileInfo.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                fileInfo.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
                fileInfo.setMiniUrl(cursor.getString(cursor.getColumnIndex("miniImage")));
                fileInfo.setTimeStamp(cursor.getLong(cursor.getColumnIndex("timeStamp")));
                fileInfos.add(fileInfo);
                //光标移动到下一行
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor!=null){
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileInfos;
    }

    /**
     * 获取所有不重复的source
     */
    public ArrayList<String> getAllSource() {

        // Stays null only if getReadableDatabase throws, because the list is created after that
        // call.
        ArrayList<String> fileSources = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = mDbOpenHelper.getReadableDatabase();
            fileSources = new ArrayList<String>();
            // DISTINCT folds all rows with a null source into one entry, which is added to the
            // list as null.
            cursor = sqLiteDatabase.rawQuery("select distinct source from "+"download_info",null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String source = cursor.getString(cursor.getColumnIndex("source"));
                fileSources.add(source);
                //光标移动到下一行
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor!=null){
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileSources;
    }

}
