/*
 * Creates and opens the SQLite file holding download_info through one shared helper, built from
 * the first context given to getInstance. The database version is the app's versionCode, so each
 * higher versionCode runs onUpgrade, which drops the table and rebuilds it empty through onCreate.
 */
package cn.britenor.downlibrary.db;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.britenor.library.core.utils.AppLog;

public class DbOpenHelper extends SQLiteOpenHelper {

    private static DbOpenHelper mDbOpenHelper;
    static String TAG = "DbOpenHelper";

    /**
     * 构造函数
     * @param context 上下文对象
     */
    private DbOpenHelper(Context context) {
        super(context, "download.Db", null, getVersionCode(context));
    }

    //获取应用版本号，作为数据库版本号
    private static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Taken from the installed package, so the schema version follows the app version
            // rather than a fixed number.
            return packageInfo.versionCode;
        } catch (Exception e) {
            AppLog.e(TAG, "创建数据库失败 ");
            e.printStackTrace();
            return 0;
        }
    }

    public static DbOpenHelper getInstance(Context context){
        synchronized (DbOpenHelper.class){
            if(mDbOpenHelper==null){
                mDbOpenHelper=new DbOpenHelper(context);
            }
        }
        return mDbOpenHelper;
    }

    /**
     * Column names match those DbHolder writes and reads. No column is a key, so nothing at this
     * level stops duplicate rows for one id.
     */
    private static final String SQL_CREATE_DOWN =
            "create table if not exists download_info"+"("+
                    "id"+ " varchar(500),"+

                    "downloadUrl"+ " varchar(100),"+
                    "filePath"+ " varchar(100),"+
                    "size"+ " integer,"+
                    "downloadLocation"+ " integer,"+
                    "downloadStatus"+ " integer,"+
                    "source"+ " varchar(500),"+
                    "imgUrl"+ " varchar(500),"+
                    "fileName"+ " varchar(500),"+
                    "docId"+ " varchar(500),"+
                    "duration"+ " varchar(500),"+
                    "miniImage"+ " varchar(500),"+
                    "flag"+ " varchar(500),"+
                    "timeStamp"+ " integer"+
                    ")";
    //创建表
    @Override
    public void onCreate(SQLiteDatabase db) {
        AppLog.i(TAG, "onCreate() -> info="+SQL_CREATE_DOWN);
        db.execSQL(SQL_CREATE_DOWN);

    }
    //更新表
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 删除旧表后重建，原有数据会丢失
        db.execSQL("drop table if exists download_info");
        // Reuses onCreate so the rebuilt table always has the current schema.
        onCreate(db);
    }



}
