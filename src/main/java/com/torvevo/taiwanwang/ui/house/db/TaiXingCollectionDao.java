/*
 * Reads and writes the Collection table through TaiXingDBHelper and maps each row to a Content.
 * CID becomes the id, Cname the title, Imageurl the image URL, Ctype goes through setmId, and
 * CIntro becomes the intro. OpenDB must be called before any query or change, because it creates
 * the writable database that every other method uses, and closeDB releases it. Inserts do not
 * check for an existing CID, but getCount can test for one first. Each query walks a cursor into a
 * new list and closes the cursor before returning.
 */
package com.torvevo.taiwanwang.ui.house.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torvevo.taiwanwang.ui.house.bean.Content;

import java.util.ArrayList;
import java.util.List;

public class TaiXingCollectionDao {
    /**
     * 主要对数据库进行操作
     */
    private Context mContext;
    /**
     * Null until OpenDB is called. Every method other than closeDB uses it directly.
     */
    private SQLiteDatabase db;
    private TaiXingDBHelper dbHelper;

    public TaiXingCollectionDao (Context ctx) {
        this.mContext = ctx;
    }

    /**
     * Returns this so that construction and opening can be chained in one expression.
     */
    public TaiXingCollectionDao OpenDB() {
        dbHelper = new TaiXingDBHelper(mContext);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * The null checks let closeDB run even if OpenDB was never called.
     */
    public void closeDB() {
        if (db != null) {
            db.close();
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
    /**
     * 增
     */
    public void insertCollection(String cid, String name, String imgurl, String type, String intro) {
        ContentValues values = new ContentValues();
        values.put("CID", cid);
        values.put("Cname", name);
        values.put("Imageurl", imgurl);
        values.put("Ctype", type);
        values.put("CIntro", intro);
        db.insert("Collection", null, values);
    }
    /**
     * 查询
     */
    // 查询所有的纪录
    public List<Content> selectAllCollection(){
        String cid;
        String name;
        String url;
        int type;
        String intro;
        List<Content> Contentlists=new ArrayList<>();
        // Passing null for the columns and the selection fetches every column of every row. The
        // order is not specified.
        Cursor cursor=db.query("Collection",null, null, null, null, null, null);
        while(cursor.moveToNext()){
            Content c=new Content();
            cid=cursor.getString(cursor.getColumnIndex("CID"));
            c.setId(cid);
            name=cursor.getString(cursor.getColumnIndex("Cname"));
            c.setTitle(name);
            url=cursor.getString(cursor.getColumnIndex("Imageurl"));
            c.setImgUrl(url);
            // Ctype is stored as text but read as an int. Numeric text converts, and non-numeric
            // text reads as 0.
            type=cursor.getInt(cursor.getColumnIndex("Ctype"));
            c.setmId(type);
            intro=cursor.getString(cursor.getColumnIndex("CIntro"));
            c.setIntro(intro);
            Contentlists.add(c);
        }
        cursor.close();
        return Contentlists;
    }

    /**
     * 根据type清单查找
     */
    public List<Content> selectCollectionByTypes(String typeid){
        String cid;
        String name;
        String url;
        int type;
        String intro;
        List<Content> Contentlists=new ArrayList<>();
        // Only rows whose Ctype text equals typeid are returned.
        Cursor cursor=db.query("Collection",null, "Ctype=?", new String[]{typeid}, null, null, null);
        while(cursor.moveToNext()){
            Content c=new Content();
            cid=cursor.getString(cursor.getColumnIndex("CID"));
            c.setId(cid);
            name=cursor.getString(cursor.getColumnIndex("Cname"));
            c.setTitle(name);
            url=cursor.getString(cursor.getColumnIndex("Imageurl"));
            c.setImgUrl(url);
            Log.i("wh","url=="+url);
            type=cursor.getInt(cursor.getColumnIndex("Ctype"));
            c.setmId(type);
            intro=cursor.getString(cursor.getColumnIndex("CIntro"));
            c.setIntro(intro);
            Contentlists.add(c);
        }
        cursor.close();
        return Contentlists;
    }

    /**
     * Returns how many rows share this CID, so a result above 0 means the item is already stored.
     * Any exception is printed and reported as 0.
     */
    public long getCount(String cid){
        long count=0;
        try{
            String sql="select count(*) from Collection where CID=?";
            Cursor cursor=db.rawQuery(sql,new String[]{cid});
            // count(*) always yields exactly one row, so column 0 can be read without checking the
            // move.
            cursor.moveToFirst();
            count=cursor.getLong(0);
            if(cursor!=null){
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            count=0;
        }
        return count;
    }

    //分页(实例化)
    public List<Content> selectAllCollectionByType(int typeid,Integer offset,Integer maxResult){
        List<Content> p=new ArrayList<>();
        // In SQLite, LIMIT a,b means skip a rows and return at most b.
        Cursor cursor=db.rawQuery("select * from Collection where Ctype=? limit ?,?",new String[]{String.valueOf(typeid),offset.toString(),maxResult.toString()});
        while (cursor.moveToNext()){
            Content history=new Content();
            history.setId(cursor.getString(cursor.getColumnIndex("CID")));
            history.setTitle(cursor.getString(cursor.getColumnIndex("Cname")));
            history.setImgUrl(cursor.getString(cursor.getColumnIndex("Imageurl")));
            history.setmId(cursor.getInt(cursor.getColumnIndex("Ctype")));
            history.setIntro(cursor.getString(cursor.getColumnIndex("CIntro")));
            p.add(history);
        }
        if(cursor!=null){
            cursor.close();
        }
    return p;
    }

    //删除
    //1.删除某类
    public void deleteCollectionByType(String type){
        String sql="delete from Collection where Ctype ="+"?";
        db.execSQL(sql,new String[]{type});
    }
    //2.删除全部
    public void deleteAllCollection(){
        String sql="delete from Collection";
        db.execSQL(sql);
    }

    //3.删除某一条
    public void deleteOneCollection(String id){
        String sql="delete from Collection where CID=?";
        db.execSQL(sql,new String[]{id});
    }
}
