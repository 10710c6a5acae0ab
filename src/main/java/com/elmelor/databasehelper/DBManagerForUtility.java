/*
 * Stores and returns UtilityFragmentData listings through SQLite. insert writes a whole list,
 * fetch rebuilds objects from every row, and deleteTable clears them. Each of these opens and
 * closes its own database handle, so no call order is needed beyond constructing the helper.
 */
package com.elmelor.databasehelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elmelor.model.BusinessUtility.BusinessListingHomePage.UtilityFragmentData;

import java.util.ArrayList;

/**
 * Cache of the business listing (utility) home in the "BusinessListing" database: one row per
 * listing, keyed by its id, so inserting a listing again replaces its row.
 */
public class DBManagerForUtility extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade, which drops the table and every cached row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "BusinessListing";
    private static final String TABLE_BUSINESS_LISTING = "BusinessListingTable";
    /**
     * The autoincrement key only orders rows; the listing's own id is the unique column.
     */
    private static final String uID = "UID";
    private static final String id = "id";
    private static final String title = "title";
    private static final String image = "image";

    /**
     * The unique constraint on id is what lets replace swap a stored listing instead of adding a
     * second row.
     */
    private static final String CREATE_TABLE = " CREATE TABLE "
            + TABLE_BUSINESS_LISTING + "(" +
            uID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + id + " TEXT unique ,"
            + title + " TEXT ,"
            + image + " TEXT"
            + ")";

    public DBManagerForUtility(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is only a cache, so an upgrade discards it rather than migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BUSINESS_LISTING);
        onCreate(db);
    }

    /**
     * Stores every listing; one already stored under the same id is replaced.
     */
    public void insert(ArrayList<UtilityFragmentData> data) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (UtilityFragmentData item : data) {
            ContentValues values = new ContentValues();
            values.put(id, item.getId());
            values.put(title, item.getTitle());
            values.put(image, item.getImage());
            // replace deletes the row that clashes on id and inserts a new one, so the listing
            // gets a new UID and moves to the end of fetch order. Example: storing A, B, then A
            // again reads back as B, A.
            db.replace(TABLE_BUSINESS_LISTING, null, values);
        }
        db.close();
    }

    /**
     * Every stored listing in saved order. An empty table gives an empty list.
     */
    public ArrayList<UtilityFragmentData> fetch() {
        ArrayList<UtilityFragmentData> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Ordering by UID gives insertion order, including the move of any replaced rows.
        Cursor c = db.query(TABLE_BUSINESS_LISTING, null, null, null, null, null, uID + " ASC");
        if (c.moveToFirst()) {
            do {
                UtilityFragmentData item = new UtilityFragmentData();
                // Looking up columns by name works because the query selects every column.
                item.setId(c.getString(c.getColumnIndex(id)));
                item.setTitle(c.getString(c.getColumnIndex(title)));
                item.setImage(c.getString(c.getColumnIndex(image)));
                data.add(item);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return data;
    }

    /**
     * Empties the table.
     */
    public void deleteTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BUSINESS_LISTING, null, null);
        db.close();
    }
}
