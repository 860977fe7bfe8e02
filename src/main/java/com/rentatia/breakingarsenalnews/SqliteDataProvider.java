/*
 * Wraps the favorites table of a database shipped as an asset through SQLiteAssetHelper, with
 * methods to list, fetch, insert and delete rows by id. The db field initializer runs right after
 * the super constructor, so the helper is configured before getReadableDatabase opens the
 * database. Every method then uses that one handle.
 */
package com.rentatia.breakingarsenalnews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class SqliteDataProvider extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "data.sqlite";
    private static final int DATABASE_VERSION = 1;
    private String TABLE_FAVORITE = "tbl_favorite";
    SQLiteDatabase db = getReadableDatabase();

    public SqliteDataProvider(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public Cursor getAllFavorite() {
        // Ordering by id descending puts the newest rows, those with the highest ids, first.
        String query = "select * from "+TABLE_FAVORITE+ " order by id desc";
        return db.rawQuery(query, null);
    }

    public Cursor getFavoriteById(int id) {
        String query = "select * from "+TABLE_FAVORITE+ " where id=" + id;
        return db.rawQuery(query, null);
    }

    public void DeleteFavorite(int id) {
        db.delete(TABLE_FAVORITE, "id="+id, null);
    }

    public void InsertFavorite(String title,String source,String link){
        ContentValues data = new ContentValues();
        data.put("title",title);
        data.put("source",source);
        data.put("link",link);
        db.insert(TABLE_FAVORITE,null,data);
    }
}
