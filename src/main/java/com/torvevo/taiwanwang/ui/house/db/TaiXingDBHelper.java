/*
 * Opens or creates ZHIHUITAIXING.db at version 3 through SQLiteOpenHelper. A new database gets
 * both tables from Tables. Any upgrade from an older version drops history and Collection and
 * rebuilds them empty, so their stored rows are lost.
 */
package com.torvevo.taiwanwang.ui.house.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TaiXingDBHelper extends SQLiteOpenHelper{
        /**
         * 用来创建数据库
         */
    public static final String DB_NAME="ZHIHUITAIXING.db";
    /**
     * Raising this number makes existing databases run onUpgrade the next time they are opened.
     */
    public final static int DB_VERSION = 3;

    public TaiXingDBHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public TaiXingDBHelper(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {//数据库没有创建就会创建
        Tables.createTable(db);
    }
    //数据库升级
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "DROP TABLE IF EXISTS history";
        db.execSQL(sql);
        String sql1 = "DROP TABLE IF EXISTS Collection";
        db.execSQL(sql1);
        onCreate(db);
    }

}
