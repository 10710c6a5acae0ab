/*
 * Writes commodity rows one at a time through saveInDb and clears them with deleteTable. It reads
 * them back either as category groups for the sentiments list or as a plain list of images. No
 * column is unique, so saving the same commodity twice stores it twice, and it then shows twice in
 * its group. Each method opens and closes its own database handle.
 */
package com.elmelor.databasehelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elmelor.model.Seeall_procurement_login_AdapterItem;
import com.elmelor.model.home.CommoditySeeAllItems;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Cache of the trading sentiments (mandi rates) tab in the "MandiRates" database: one row per
 * commodity, carrying its category id and name, read back grouped by category in the order the
 * rows were saved.
 */
public class DataBaseHelperForMandiRates extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade, which drops every cached row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "MandiRates";
    private static final String TABLE_MANDI_RATES = "MandiRatesTable";
    private static final String uID = "UID";
    private static final String categoryId = "categoryId";
    private static final String categoryName = "categoryName";
    private static final String commodityId = "commodityId";
    private static final String commodityName = "commodityName";
    private static final String commodityImage = "commodityImage";
    private static final String commodityStatus = "commodityStatus";
    private static final String commodityCount = "commodityCount";

    /**
     * The category id and name repeat on every commodity row; getCommoditiesFromDb folds them back
     * into one group per id.
     */
    private static final String CREATE_TABLE = " CREATE TABLE "
            + TABLE_MANDI_RATES + "(" +
            uID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + categoryId + " TEXT ,"
            + categoryName + " TEXT ,"
            + commodityId + " TEXT ,"
            + commodityName + " TEXT ,"
            + commodityImage + " TEXT ,"
            + commodityStatus + " TEXT ,"
            + commodityCount + " TEXT"
            + ")";

    public DataBaseHelperForMandiRates(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is only a cache, so it is rebuilt empty rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MANDI_RATES);
        onCreate(db);
    }

    /**
     * Stores one commodity of a category. Returns the new row id, or -1 if the write failed.
     */
    public long saveInDb(String id, String commodity, String idItem, String items, String imageItem, String statusItem, String countItem) {
        // Each call opens and closes the database, so saving many commodities costs one open per
        // row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(categoryId, id);
        values.put(categoryName, commodity);
        values.put(commodityId, idItem);
        values.put(commodityName, items);
        values.put(commodityImage, imageItem);
        values.put(commodityStatus, statusItem);
        values.put(commodityCount, countItem);
        // insert returns -1 instead of throwing when the write fails.
        long rowId = db.insert(TABLE_MANDI_RATES, null, values);
        db.close();
        return rowId;
    }

    /**
     * Every category with its commodities, in saved order. An empty table gives an empty list.
     */
    public ArrayList<Seeall_procurement_login_AdapterItem> getCommoditiesFromDb() {
        // Insertion-ordered maps keep the categories in the order their first row was saved.
        LinkedHashMap<String, String> categories = new LinkedHashMap<>();
        // Holds the commodities for each category id, in row order.
        LinkedHashMap<String, ArrayList<CommoditySeeAllItems>> commodities = new LinkedHashMap<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(TABLE_MANDI_RATES, null, null, null, null, null, uID + " ASC");
        if (c.moveToFirst()) {
            do {
                String id = c.getString(c.getColumnIndex(categoryId));
                // The name comes from the first row of each category. A later row with another
                // name for the same id does not change it.
                if (!categories.containsKey(id)) {
                    categories.put(id, c.getString(c.getColumnIndex(categoryName)));
                    commodities.put(id, new ArrayList<CommoditySeeAllItems>());
                }
                // Example: rows (c1, Grains, wheat), (c2, Pulses, gram) and (c1, Grains, rice)
                // give two groups. The first is c1 with wheat and rice, then c2 with gram.
                commodities.get(id).add(new CommoditySeeAllItems(
                        c.getString(c.getColumnIndex(commodityId)),
                        c.getString(c.getColumnIndex(commodityName)),
                        c.getString(c.getColumnIndex(commodityImage)),
                        c.getString(c.getColumnIndex(commodityStatus)),
                        c.getString(c.getColumnIndex(commodityCount))));
            } while (c.moveToNext());
        }
        c.close();
        db.close();

        ArrayList<Seeall_procurement_login_AdapterItem> list = new ArrayList<>();
        // Builds one item per category from the grouped maps, after the cursor and database are
        // closed.
        for (String id : categories.keySet()) {
            list.add(new Seeall_procurement_login_AdapterItem(id, categories.get(id), commodities.get(id)));
        }
        return list;
    }

    /**
     * The image of every stored commodity, in saved order, duplicates kept.
     */
    public ArrayList<String> getImages() {
        ArrayList<String> images = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Only the image column is fetched, so column index 0 is that column.
        Cursor c = db.query(TABLE_MANDI_RATES, new String[]{commodityImage}, null, null, null, null, uID + " ASC");
        if (c.moveToFirst()) {
            do {
                images.add(c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return images;
    }

    /**
     * Empties the table.
     */
    public void deleteTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting with no where clause removes all rows but keeps the table. Because of
        // AUTOINCREMENT, new rows carry on from the old UID count and still sort after one
        // another.
        db.delete(TABLE_MANDI_RATES, null, null);
        db.close();
    }
}
