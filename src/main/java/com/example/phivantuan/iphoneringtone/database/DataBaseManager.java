/*
 * Loads the songs of one category from a SQLite database that SQLiteAssetHelper opens from the
 * app's bundled assets. Each row becomes a Songs object tagged with its category. The helper is
 * opened but not closed here, so the caller must call close() when it is done, as FragmentRingTone
 * does.
 */
package com.example.phivantuan.iphoneringtone.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.phivantuan.iphoneringtone.model.Songs;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class DataBaseManager extends SQLiteAssetHelper {
    private static String DATABASE_NAME = "database.sqlite";
    private static final int DATABASE_VERSION = 1;

    private SQLiteDatabase db;
    private String sql = "";

    private Cursor cursor = null;

    public DataBaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Columns are read by position (0 = id, 1 = name, 2 = file name), so the Song table's column
     * order must match. For category 2 the query is "select *from Song where category=2" and every
     * result gets category "2". A category with no rows returns an empty list.
     */
    public ArrayList<Songs> getSong(int category) {
        ArrayList<Songs> lst = new ArrayList<>();
        db = getReadableDatabase();
        sql = "select *from Song where category=" + category;
        cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String name = cursor.getString(1);
                String fileName = cursor.getString(2);
                Songs songs = new Songs(id, name, fileName, false);
                songs.setCategory("" + category);
                lst.add(songs);
            }
        } finally {
            // The finally block closes the cursor even when a read throws, but the database itself
            // stays open.
            if (cursor != null)
                cursor.close();
        }
        return lst;
    }

}
