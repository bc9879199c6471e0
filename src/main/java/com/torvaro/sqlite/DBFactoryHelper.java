/*
 * Opens a SQLite database through one shared helper and creates the collect table that stores
 * saved entries. getInstance builds the helper lazily and returns the same one afterwards;
 * onCreate runs only when the database file is first created at version 1.
 */
package com.torvaro.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBFactoryHelper extends SQLiteOpenHelper {
    /**
     * Every column except _id is text, and if not exists keeps a repeated run from failing.
     */
    private static final String sql = "create table if not exists collect"
            + "(_id integer primary key autoincrement,idnumber varchar(10),image varchar(20),classname varchar(10),title varchar(20),introduce varchar(4000),pubDate varchar(20),description varchar(4000))";

    public static final String COLLECT_Table = "collect";//收藏记录表的表名
    public static final String _ID = "_id";
    public static final String idnumber = "idnumber";


    // 单例
    private static DBFactoryHelper mInstance = null;

    /**
     * Synchronized so that two threads cannot each build a helper on first use.
     */
    public static synchronized DBFactoryHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBFactoryHelper(context);
        }
        return mInstance;
    }

    public DBFactoryHelper(Context context) {
        // CursorFactory设置为null,使用默认值
        super(context, "hongpan.db", null, 1);
        System.out.println("创建数据库000000000000000000000000000");
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(sql); //创建收藏记录表
        System.out.println("建表成功");
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
    }


}
