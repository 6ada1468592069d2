/*
 * Builds the two local tables, history and Collection, from fixed SQL strings. createTable runs
 * both statements on the given database. TaiXingDBHelper calls it on first creation and again
 * after its upgrade drops the tables.
 */
package com.torvevo.taiwanwang.ui.house.db;

import android.database.sqlite.SQLiteDatabase;

public class Tables {
    public static void createTable(SQLiteDatabase db){
        db.execSQL(creatCollecttable());
        db.execSQL(getHistorytable());
    }
    //创建浏览记录
    private static String getHistorytable(){
        // Every column except the autoincrement _id is text. SQLite does not enforce the VARCHAR
        // lengths.
        return "CREATE TABLE history(_id INTEGER PRIMARY KEY AUTOINCREMENT,CID VARCHAR(20),TITLE VARCHAR(40),IMG VARCHAR(40),PRIIMG VARCHAR(40),CREATE_TIME VARCHAR(20),INTRO VARCHAR(200),PLAY_URL VARCHAR(100),TOP_TITLE VARCHAR(20))";
    }
    //收藏
    private static String creatCollecttable() {
        // CID has no unique constraint, so the same item can be stored more than once.
        return "create table Collection(_id integer primary key autoincrement,CID varchar(50),Cname varchar(50),Imageurl varchar(50),Ctype varchar(50),CIntro varchar(100))";
    }
}
