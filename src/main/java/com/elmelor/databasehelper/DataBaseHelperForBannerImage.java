/*
 * Keeps a local SQLite cache of home-screen data: banners, procurement and bilty rates, general
 * news with its detail rows, and five report lists that share one row shape. Each add method maps
 * one model object into ContentValues, inserts one row and then closes the database. Most get
 * methods read every row of one table back into fresh model objects, and each delete method
 * empties one table. All calls share this one helper, so the close() after a write shuts the
 * connection that the next getReadableDatabase or getWritableDatabase call reopens. No column is
 * declared unique, so rows for the same id pile up unless the matching delete method runs before
 * re-adding.
 */
package com.elmelor.databasehelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elmelor.model.AllAdvertiseDataHomeTabOne;
import com.elmelor.model.AllGeneralNewsResponse;
import com.elmelor.model.home.MarketNewsItems;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHelperForBannerImage extends SQLiteOpenHelper {
    /**
     * Schema version handed to SQLiteOpenHelper; raising it makes onUpgrade run on devices holding
     * an older file, and the version check in onUpgrade is written against this value.
     */
    private static final int version = 4;
    /**
     * Name of the database file; it has the same text as the banner table name, but this one names
     * the file and TABLE_BANNER is what the SQL uses.
     */
    private static final String name = "BannerDetail";
    private static String TABLE_BANNER = "BannerDetail";
    /**
     * Key column shared by every table here; none of the read methods copies it into a model.
     */
    private static String uID = "UID";
    private static String advId = "advId";
    private static String title = "title";
    private static String contactNumber = "contactNumber";
    private static String bannerImageUrl = "bannerImageUrl";

    /**
     * Banner rows hold advId, title, contactNumber and image URL, all TEXT. These names must match
     * the keys used in addInToBannerTable and getBannarDetailFromLocal, since getColumnIndex
     * returns -1 for an unknown name and getString(-1) then throws.
     */
    private static final String CREATE_TABLE_BANNER = " CREATE TABLE "
            + TABLE_BANNER + "(" +
            uID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + advId + " TEXT ,"
            + title + " TEXT ,"
            + contactNumber + " TEXT ,"
            + bannerImageUrl + " TEXT"

            + ")";

    /**
     * Procurement-rate table and its four data columns; the BiltyRate table below is built from
     * these same column names.
     */
    private static String TABLE_ProcurementRates = "ProcurementRates";
    private static String idProcurementRates = "ProcurementRates";
    private static String cNameProcurementRates = "cNameProcurementRates";
    private static String imageProcurementRates = "imageProcurementRates";
    private static String statusProcurementRates = "statusProcurementRates";

    private static final String CREATE_TABLE_TODOForProcurementRates = " CREATE TABLE "
            + TABLE_ProcurementRates + "(" +
            uID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + idProcurementRates + " TEXT ,"
            + cNameProcurementRates + " TEXT ,"
            + imageProcurementRates + " TEXT ,"
            + statusProcurementRates + " TEXT"

            + ")";

    private static String TABLE_BiltyRates = "BiltyRate";

    /**
     * Same column layout as the procurement-rate table, so the bilty add and get methods use
     * exactly the procurement keys, only against a different table.
     */
    private static final String CREATE_TABLE_TODOForBiltyRates = " CREATE TABLE "
            + TABLE_BiltyRates + "(" +
            uID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + idProcurementRates + " TEXT ,"
            + cNameProcurementRates + " TEXT ,"
            + imageProcurementRates + " TEXT ,"
            + statusProcurementRates + " TEXT"

            + ")";

    /**
     * General news list columns; title and createdAt are also reused by the report tables and the
     * news detail table.
     */
    private static String TABLE_FOR_GENERAL_NEWS = "TABLE_FOR_GENERAL_NEWS";
    private static String genId = "genId";
    private static String generalImageUrl = "generalImageUrl";
    private static String dateSort = "dateSort";
    private static String createdAt = "createdAt";

    private static final String CREATE_TABLE_TODOFORGENERAL_NEWS = " CREATE TABLE "
            + TABLE_FOR_GENERAL_NEWS + "(" +
            uID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + genId + " TEXT,"
            + title + " TEXT ,"
            + dateSort + " TEXT ,"
            + generalImageUrl + " TEXT,"
            + createdAt + " TEXT"

            + ")";

    /**
     * Premium, market, mandi report, govt sale report and sowing report tables all hold id, title,
     * createdDate, image URL and createdAt, differing only in the names of the id and image
     * columns.
     */
    private static String TABLE_FOR_PREMIUM_NEWS = "TABLE_FOR_PREMIUM_NEWS";
    private static String premiumNewsId = "premiumNewId";
    private static String premiumNewsImageUrl = "premiumNewsImageUrl";
    private static String createdDate = "createdDate";

    private static final String CREATE_TABLE_PREMIUM_NEWS = " CREATE TABLE "
            + TABLE_FOR_PREMIUM_NEWS + "(" +
            uID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + premiumNewsId + " TEXT,"
            + title + " TEXT ,"
            + createdDate + " TEXT ,"
            + premiumNewsImageUrl + " TEXT,"
            + createdAt + " TEXT"

            + ")";

    private static String TABLE_FOR_MARKET_NEWS = "TABLE_FOR_MARKET_NEWS";
    private static String marketNewsId = "marketNewId";
    private static String marketNewsImageUrl = "marketNewsImageUrl";

    private static final String CREATE_TABLE_MARKET_NEWS = " CREATE TABLE "
            + TABLE_FOR_MARKET_NEWS + "(" +
            uID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + marketNewsId + " TEXT,"
            + title + " TEXT ,"
            + createdDate + " TEXT ,"
            + marketNewsImageUrl + " TEXT,"
            + createdAt + " TEXT"

            + ")";

    /**
     * The mandi report table follows the same five-column report shape as premium and market news.
     */
    private static String TABLE_FOR_MANDI_REPORTS = "TABLE_FOR_MANDI_REPORTS";
    private static String mandiReportNewsId = "mandiReportNewId";
    private static String mandiReportNewsImageUrl = "mandiReportNewsImageUrl";

    private static final String CREATE_TABLE_MANDI_REPORT = " CREATE TABLE "
            + TABLE_FOR_MANDI_REPORTS + "(" +
            uID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + mandiReportNewsId + " TEXT,"
            + title + " TEXT ,"
            + createdDate + " TEXT ,"
            + mandiReportNewsImageUrl + " TEXT,"
            + createdAt + " TEXT"
            + ")";

    private static String TABLE_FOR_GOVT_SALE_REPORTS = "TABLE_FOR_GOVT_SALE_REPORTS";
    private static String govtSaleReportNewsId = "govtSaleReportNewsId";
    /**
     * This image column has the same text as the mandi report image column; the two live in
     * different tables, and the govt read and write methods both go through this field.
     */
    private static String govtSaleReportNewsImageUrl = "mandiReportNewsImageUrl";

    private static final String CREATE_TABLE_GOVT_SALE_REPORT = " CREATE TABLE "
            + TABLE_FOR_GOVT_SALE_REPORTS + "(" +
            uID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + govtSaleReportNewsId + " TEXT,"
            + title + " TEXT ,"
            + createdDate + " TEXT ,"
            + govtSaleReportNewsImageUrl + " TEXT,"
            + createdAt + " TEXT"

            + ")";

    /**
     * Sowing reports use the shared report shape with their own id and image column names.
     */
    private static String TABLE_FOR_SOWING_REPORTS = "TABLE_FOR_SOWING_REPORTS";
    private static String sowingReportNewsId = "sowingReportNewsId";
    private static String sowingReportNewsImageUrl = "sowingReportNewsImageUrl";

    private static final String CREATE_TABLE_SOWING_REPORT = " CREATE TABLE "
            + TABLE_FOR_SOWING_REPORTS + "(" +
            uID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + sowingReportNewsId + " TEXT,"
            + title + " TEXT ,"
            + createdDate + " TEXT ,"
            + sowingReportNewsImageUrl + " TEXT,"
            + createdAt + " TEXT"

            + ")";

    /**
     * Columns for one full news item; the detail table also reuses generalImageUrl, title and
     * createdAt from the list table.
     */
    private static String Id = "Id";
    private static String long_Description = "long_Description";
    private static String new_link = "new_link";
    private static String redirect_url = "redirect_url";
    private static String TABLE_FOR_GENERAL_NEWSDETAIL = "TABLE_FOR_GENERAL_NEWSDETAIL";

    /**
     * Holds the full item that getGeneralDetailNewsFromLocal looks up by Id, separate from the
     * general news list rows.
     */
    private static final String CREATE_TABLE_TODOFORGENERAL_NEWSDETAIL = " CREATE TABLE "
            + TABLE_FOR_GENERAL_NEWSDETAIL + "(" +
            uID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + Id + " TEXT,"
            + title + " TEXT ,"
            + generalImageUrl + " TEXT ,"
            + long_Description + " TEXT ,"
            + new_link + " TEXT,"
            + createdAt + " TEXT ,"
            + redirect_url + " TEXT"
            + ")";

    /**
     * Only records the file name and version; the file is opened, and onCreate or onUpgrade run,
     * lazily on the first getReadableDatabase or getWritableDatabase call.
     */
    public DataBaseHelperForBannerImage(Context context) {
        // A null cursor factory makes queries return the platform's default Cursor.
        super(context, name, null, version);
    }

    /**
     * Runs only when the database file does not exist yet and builds all ten tables, so a fresh
     * install at version 4 never passes through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_BANNER);
        db.execSQL(CREATE_TABLE_TODOForProcurementRates);
        db.execSQL(CREATE_TABLE_TODOForBiltyRates);
        db.execSQL(CREATE_TABLE_TODOFORGENERAL_NEWS);
        db.execSQL(CREATE_TABLE_PREMIUM_NEWS);
        db.execSQL(CREATE_TABLE_MARKET_NEWS);
        db.execSQL(CREATE_TABLE_MANDI_REPORT);
        db.execSQL(CREATE_TABLE_GOVT_SALE_REPORT);
        db.execSQL(CREATE_TABLE_SOWING_REPORT);

        db.execSQL(CREATE_TABLE_TODOFORGENERAL_NEWSDETAIL);
    }

    /**
     * Runs when a file with a lower version than 4 is opened; SQLiteOpenHelper then stores the new
     * version so this does not run again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion is widened to double, so 1, 2 and 3 pass and 4 or more skip: opening a
        // version 3 file creates the five report tables. These CREATE TABLE statements have no IF
        // NOT EXISTS, so the tables must be absent at that point; the other five tables are left
        // untouched.
        if (oldVersion < 3.9) {
            db.execSQL(CREATE_TABLE_PREMIUM_NEWS);
            db.execSQL(CREATE_TABLE_MARKET_NEWS);
            db.execSQL(CREATE_TABLE_MANDI_REPORT);
            db.execSQL(CREATE_TABLE_GOVT_SALE_REPORT);
            db.execSQL(CREATE_TABLE_SOWING_REPORT);
        }
    }

    /**
     * Stores one procurement rate. Integer.parseInt throws NumberFormatException when getId() is
     * null or not a whole number, and then no row is inserted. The parsed int lands in a TEXT
     * column, where SQLite turns it back into text, so an id of "007" is stored as "7".
     */
    public long addInToProcurementRatesTable(AllAdvertiseDataHomeTabOne.ProcurementRate obj) {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(idProcurementRates, Integer.parseInt(obj.getId()));
        values.put(cNameProcurementRates, obj.getCName());
        values.put(imageProcurementRates, obj.getImage());
        values.put(statusProcurementRates, obj.getStatus());

        // insert returns the new uID, or -1 if SQLite rejects the row; that value is passed
        // straight back to the caller.
        long id = db.insert(TABLE_ProcurementRates, null, values);

        // Close the database connection
        db.close();
        return id;
    }

    /**
     * Stores one banner under the same parse rule: advsId must parse as an int, and its text form
     * is normalised, so "042" comes back from getBannarDetailFromLocal as "42".
     */
    public long addInToBannerTable(AllAdvertiseDataHomeTabOne.Adv obj) {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(advId, Integer.parseInt(obj.getAdvsId()));
        values.put(title, obj.getTitle());
        values.put(contactNumber, obj.getContactNumber());
        values.put(bannerImageUrl, obj.getBannerImgUrl());

        long id = db.insert(TABLE_BANNER, null, values);

        // Close the database connection
        db.close();
        return id;


    }

    /**
     * Returns every banner row as a new Adv, in the order SQLite scans the table; an empty table
     * gives an empty list, never null.
     */
    public ArrayList<AllAdvertiseDataHomeTabOne.Adv> getBannarDetailFromLocal() {
        ArrayList<AllAdvertiseDataHomeTabOne.Adv> bannarList = new ArrayList<AllAdvertiseDataHomeTabOne.Adv>();
        String selectQuery = "SELECT  * FROM " + TABLE_BANNER;

        SQLiteDatabase db = this.getReadableDatabase();
        // The database stays open after the read.
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            // moveToFirst already placed the cursor on the first row, so the do-while reads that
            // row before advancing; a plain while(moveToNext()) here would skip it.
            do {
                AllAdvertiseDataHomeTabOne.Adv obj = new AllAdvertiseDataHomeTabOne.Adv();

                // getColumnIndex is looked up on every row by name, so each name must be a banner
                // column or getString receives -1 and throws.
                obj.setTitle(c.getString(c.getColumnIndex(title)));
                obj.setAdvsId(c.getString(c.getColumnIndex(advId)));
                obj.setBannerImgUrl(c.getString(c.getColumnIndex(bannerImageUrl)));
                obj.setContactNumber(c.getString(c.getColumnIndex(contactNumber)));
                bannarList.add(obj);
            } while (c.moveToNext());
        }
        // Closing the cursor releases its row window; the list built above no longer depends on
        // it.
        c.close();
        return bannarList;
    }

    /**
     * Reads procurement rates the same way as banners: one new ProcurementRate per row, empty list
     * for an empty table.
     */
    public ArrayList<AllAdvertiseDataHomeTabOne.ProcurementRate> getProcurementDetailFromLocal() {
        ArrayList<AllAdvertiseDataHomeTabOne.ProcurementRate> procurementRateList = new ArrayList<AllAdvertiseDataHomeTabOne.ProcurementRate>();
        String selectQuery = "SELECT  * FROM " + TABLE_ProcurementRates;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                AllAdvertiseDataHomeTabOne.ProcurementRate obj = new AllAdvertiseDataHomeTabOne.ProcurementRate();

                obj.setCName(c.getString(c.getColumnIndex(cNameProcurementRates)));
                // The id comes back as text, but because it was written through Integer.parseInt
                // any leading zeros or plus sign in the original are gone.
                obj.setId(c.getString(c.getColumnIndex(idProcurementRates)));
                obj.setImage(c.getString(c.getColumnIndex(imageProcurementRates)));
                obj.setStatus(c.getString(c.getColumnIndex(statusProcurementRates)));
                procurementRateList.add(obj);
            } while (c.moveToNext());
        }
        c.close();
        return procurementRateList;
    }

    /**
     * Same mapping as addInToProcurementRatesTable, but into the BiltyRate table; since the column
     * names are shared, equal field values produce identical rows in the two tables.
     */
    public long addInToBiltyTable(AllAdvertiseDataHomeTabOne.BiltyRate obj) {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // getId() must parse as an int or NumberFormatException stops the method before insert.
        values.put(idProcurementRates, Integer.parseInt(obj.getId()));
        values.put(cNameProcurementRates, obj.getCName());
        values.put(imageProcurementRates, obj.getImage());
        values.put(statusProcurementRates, obj.getStatus());

        long id = db.insert(TABLE_BiltyRates, null, values);

        // Close the database connection
        db.close();
        return id;
    }

    /**
     * Reads the BiltyRate table through the procurement-rate column names it was created with,
     * returning an empty list when it has no rows.
     */
    public ArrayList<AllAdvertiseDataHomeTabOne.BiltyRate> getBiltyDetailFromLocal() {
        ArrayList<AllAdvertiseDataHomeTabOne.BiltyRate> biltyRateList = new ArrayList<AllAdvertiseDataHomeTabOne.BiltyRate>();
        String selectQuery = "SELECT  * FROM " + TABLE_BiltyRates;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                AllAdvertiseDataHomeTabOne.BiltyRate obj = new AllAdvertiseDataHomeTabOne.BiltyRate();

                obj.setCName(c.getString(c.getColumnIndex(cNameProcurementRates)));
                obj.setId(c.getString(c.getColumnIndex(idProcurementRates)));
                obj.setImage(c.getString(c.getColumnIndex(imageProcurementRates)));
                obj.setStatus(c.getString(c.getColumnIndex(statusProcurementRates)));
                biltyRateList.add(obj);
            } while (c.moveToNext());
        }
        c.close();
        return biltyRateList;
    }

    // Start Work of General News

    public long addInToGeneralTable(AllAdvertiseDataHomeTabOne.GeneralNews obj) {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();
        // Writes one general news list row from the home-tab model; the Datum overload below fills
        // the same five columns, so rows from either source read back alike.
        ContentValues values = new ContentValues();
        // getId() must parse as an int, otherwise NumberFormatException is thrown before the
        // insert.
        values.put(genId, Integer.parseInt(obj.getId()));
        values.put(title, obj.getTitle());
        values.put(generalImageUrl, obj.getGeneralnewsImgUrl());
        values.put(dateSort, obj.getDateSort());
        values.put(createdAt, obj.getCreatedAt());

        long id = db.insert(TABLE_FOR_GENERAL_NEWS, null, values);

        // Close the database connection
        db.close();
        return id;
    }

    /**
     * Returns the whole general news table with no ORDER BY, so the list follows SQLite's scan
     * order, not dateSort; sorting has to happen on the returned list.
     */
    public List<AllAdvertiseDataHomeTabOne.GeneralNews> getGeneralDetailFromLocal() {
        List<AllAdvertiseDataHomeTabOne.GeneralNews> listItem = new ArrayList<AllAdvertiseDataHomeTabOne.GeneralNews>();
        String selectQuery = "SELECT  * FROM " + TABLE_FOR_GENERAL_NEWS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                AllAdvertiseDataHomeTabOne.GeneralNews obj = new AllAdvertiseDataHomeTabOne.GeneralNews();
                obj.setId(c.getString(c.getColumnIndex(genId)));
                obj.setTitle(c.getString(c.getColumnIndex(title)));
                obj.setGeneralnewsImgUrl(c.getString(c.getColumnIndex(generalImageUrl)));
                obj.setDateSort(c.getString(c.getColumnIndex(dateSort)));
                obj.setCreatedAt(c.getString(c.getColumnIndex(createdAt)));
                listItem.add(obj);
            } while (c.moveToNext());

        }
        c.close();
        return listItem;
    }

    /**
     * SQLite reads "LIMIT a,b" as skip a rows, then take b, so pageNumber is a row offset, not a
     * page index: pageNumber 20 with pageSize 10 returns rows 21 to 30, while pageNumber 2 with
     * pageSize 10 returns rows 3 to 12. A negative pageSize means no upper bound in SQLite.
     */
    public List<AllAdvertiseDataHomeTabOne.GeneralNews> getGeneralDetailFromLocal(int pageNumber, int pageSize) {
        List<AllAdvertiseDataHomeTabOne.GeneralNews> listItem = new ArrayList<AllAdvertiseDataHomeTabOne.GeneralNews>();
        // Without an ORDER BY, which rows fall on a given page follows SQLite's scan order; an
        // offset past the last row gives an empty list.
        String selectQuery = "SELECT  * FROM " + TABLE_FOR_GENERAL_NEWS + " LIMIT " + pageNumber + "," + pageSize;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                AllAdvertiseDataHomeTabOne.GeneralNews obj = new AllAdvertiseDataHomeTabOne.GeneralNews();
                obj.setId(c.getString(c.getColumnIndex(genId)));
                obj.setTitle(c.getString(c.getColumnIndex(title)));
                obj.setGeneralnewsImgUrl(c.getString(c.getColumnIndex(generalImageUrl)));
                obj.setDateSort(c.getString(c.getColumnIndex(dateSort)));
                obj.setCreatedAt(c.getString(c.getColumnIndex(createdAt)));
                listItem.add(obj);
            } while (c.moveToNext());

        }
        c.close();
        return listItem;
    }

    /**
     * Overload for the list-response model; same five columns, same parse rule and same table as
     * the home-tab overload.
     */
    public long addInToGeneralTable(AllGeneralNewsResponse.Datum obj) {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(genId, Integer.parseInt(obj.getId()));
        values.put(title, obj.getTitle());
        values.put(generalImageUrl, obj.getGeneralnewsImgUrl());
        values.put(dateSort, obj.getDateSort());
        values.put(createdAt, obj.getCreatedAt());

        long id = db.insert(TABLE_FOR_GENERAL_NEWS, null, values);

        // Close the database connection
        db.close();
        return id;
    }

    /**
     * Stores one full news item: the image goes into generalImageUrl and the description into
     * long_Description, the same columns getGeneralDetailNewsFromLocal reads back into
     * MarketNewsItems.
     */
    public long addInToGeneralNewDetailTable(MarketNewsItems obj) {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Id is parsed as an int and kept in a TEXT column, so a later lookup must use its plain
        // form: "15" matches a stored 15, "015" does not.
        values.put(Id, Integer.parseInt(obj.getId()));
        values.put(title, obj.getTitle());
        values.put(generalImageUrl, obj.getMarketnews_img_url());
        values.put(long_Description, obj.getDescription());
        values.put(new_link, obj.getNews_link());
        values.put(createdAt, obj.getCreated_at());
        values.put(redirect_url, obj.getRedirect_url());

        long id = db.insert(TABLE_FOR_GENERAL_NEWSDETAIL, null, values);

        // Close the database connection
        db.close();
        return id;
    }

    /**
     * Looks up one news detail by Id and never returns null; when no row matches, the new
     * MarketNewsItems keeps its unset fields, so a miss shows only through those fields.
     */
    public MarketNewsItems getGeneralDetailNewsFromLocal(String newsId) {
        MarketNewsItems obj = new MarketNewsItems();
        String selectQuery = "SELECT * FROM " + TABLE_FOR_GENERAL_NEWSDETAIL + " WHERE "
                + Id + "=?";
        // an unbound parameter is NULL, so a null id matches no row
        String[] selectionArgs = newsId == null ? null : new String[]{newsId};

        SQLiteDatabase db = this.getReadableDatabase();
        // newsId is bound to the ? and compared as text with the stored Id.
        Cursor c = db.rawQuery(selectQuery, selectionArgs);

        // copy the matching row into the item; a later row overwrites an earlier one
        if (c.moveToFirst()) {
            do {
                obj.setId(c.getString(c.getColumnIndex(Id)));
                obj.setTitle(c.getString(c.getColumnIndex(title)));
                obj.setMarketnews_img_url(c.getString(c.getColumnIndex(generalImageUrl)));
                obj.setDescription(c.getString(c.getColumnIndex(long_Description)));
                obj.setNews_link(c.getString(c.getColumnIndex(new_link)));
                obj.setCreated_at(c.getString(c.getColumnIndex(createdAt)));
                obj.setRedirect_url(c.getString(c.getColumnIndex(redirect_url)));
            } while (c.moveToNext());

        }
        c.close();
        return obj;
    }

    // End work of Generel News
    // Start work of Premium news

    public long addInToPremiumNewsTable(AllAdvertiseDataHomeTabOne.MandiAnalysi obj) {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Takes a MandiAnalysi, the model shared by all five report tables, and writes its
        // marketnews image URL into this table's own image column; the id must parse as an int.
        values.put(premiumNewsId, Integer.parseInt(obj.getId()));
        values.put(title, obj.getTitle());
        values.put(premiumNewsImageUrl, obj.getMarketnewsImgUrl());
        values.put(createdAt, obj.getCreatedAt());
        values.put(createdDate, obj.getCreatedDate());

        // Returns the new uID, or -1 if the row is rejected.
        long id = db.insert(TABLE_FOR_PREMIUM_NEWS, null, values);

        // Close the database connection
        db.close();
        return id;
    }

    /**
     * Reads premium rows back into MandiAnalysi using the premium id and image column names, so
     * each object carries what addInToPremiumNewsTable wrote; empty table gives an empty list.
     */
    public List<AllAdvertiseDataHomeTabOne.MandiAnalysi> getPremiumNewsFromLocal() {
        List<AllAdvertiseDataHomeTabOne.MandiAnalysi> listItem = new ArrayList<AllAdvertiseDataHomeTabOne.MandiAnalysi>();
        String selectQuery = "SELECT  * FROM " + TABLE_FOR_PREMIUM_NEWS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                AllAdvertiseDataHomeTabOne.MandiAnalysi obj = new AllAdvertiseDataHomeTabOne.MandiAnalysi();
                obj.setId(c.getString(c.getColumnIndex(premiumNewsId)));
                obj.setTitle(c.getString(c.getColumnIndex(title)));
                obj.setMarketnewsImgUrl(c.getString(c.getColumnIndex(premiumNewsImageUrl)));
                obj.setCreatedDate(c.getString(c.getColumnIndex(createdDate)));
                obj.setCreatedAt(c.getString(c.getColumnIndex(createdAt)));
                listItem.add(obj);
            } while (c.moveToNext());

        }
        c.close();
        return listItem;
    }

    // End work for premium news

    // Start work for market news

    public long addInToMarketNewsTable(AllAdvertiseDataHomeTabOne.MandiAnalysi obj) {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Same mapping as the premium write, into the market news table and its own id and image
        // columns; the id must parse as an int.
        values.put(marketNewsId, Integer.parseInt(obj.getId()));
        values.put(title, obj.getTitle());
        values.put(marketNewsImageUrl, obj.getMarketnewsImgUrl());
        values.put(createdAt, obj.getCreatedAt());
        values.put(createdDate, obj.getCreatedDate());

        long id = db.insert(TABLE_FOR_MARKET_NEWS, null, values);

        // Close the database connection
        db.close();
        return id;
    }

    /**
     * Reads market news rows with the market column names, one new MandiAnalysi per row, in scan
     * order.
     */
    public List<AllAdvertiseDataHomeTabOne.MandiAnalysi> getMarketNewsFromLocal() {
        List<AllAdvertiseDataHomeTabOne.MandiAnalysi> listItem = new ArrayList<AllAdvertiseDataHomeTabOne.MandiAnalysi>();
        String selectQuery = "SELECT  * FROM " + TABLE_FOR_MARKET_NEWS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                AllAdvertiseDataHomeTabOne.MandiAnalysi obj = new AllAdvertiseDataHomeTabOne.MandiAnalysi();
                obj.setId(c.getString(c.getColumnIndex(marketNewsId)));
                obj.setTitle(c.getString(c.getColumnIndex(title)));
                obj.setMarketnewsImgUrl(c.getString(c.getColumnIndex(marketNewsImageUrl)));
                obj.setCreatedDate(c.getString(c.getColumnIndex(createdDate)));
                obj.setCreatedAt(c.getString(c.getColumnIndex(createdAt)));
                listItem.add(obj);
            } while (c.moveToNext());

        }
        c.close();
        return listItem;
    }

    // End work for market news
    // Start work for mandi report

    public long addInToMandiReportTable(AllAdvertiseDataHomeTabOne.MandiAnalysi obj) {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Same report mapping into the mandi report table; a non-numeric id throws before the
        // insert.
        values.put(mandiReportNewsId, Integer.parseInt(obj.getId()));
        values.put(title, obj.getTitle());
        values.put(mandiReportNewsImageUrl, obj.getMarketnewsImgUrl());
        values.put(createdAt, obj.getCreatedAt());
        values.put(createdDate, obj.getCreatedDate());

        long id = db.insert(TABLE_FOR_MANDI_REPORTS, null, values);

        // Close the database connection
        db.close();
        return id;
    }

    /**
     * Reads mandi reports through their own id and image column names into new MandiAnalysi
     * objects.
     */
    public List<AllAdvertiseDataHomeTabOne.MandiAnalysi> getMandiReportFromLocal() {
        List<AllAdvertiseDataHomeTabOne.MandiAnalysi> listItem = new ArrayList<AllAdvertiseDataHomeTabOne.MandiAnalysi>();
        String selectQuery = "SELECT  * FROM " + TABLE_FOR_MANDI_REPORTS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                AllAdvertiseDataHomeTabOne.MandiAnalysi obj = new AllAdvertiseDataHomeTabOne.MandiAnalysi();
                obj.setId(c.getString(c.getColumnIndex(mandiReportNewsId)));
                obj.setTitle(c.getString(c.getColumnIndex(title)));
                obj.setMarketnewsImgUrl(c.getString(c.getColumnIndex(mandiReportNewsImageUrl)));
                obj.setCreatedDate(c.getString(c.getColumnIndex(createdDate)));
                obj.setCreatedAt(c.getString(c.getColumnIndex(createdAt)));
                listItem.add(obj);
            } while (c.moveToNext());

        }
        c.close();
        return listItem;
    }

    // End work for mandi report
    // Start work for govt report

    public long addInToGovtReportTable(AllAdvertiseDataHomeTabOne.MandiAnalysi obj) {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Same report mapping into the govt sale report table; the image goes into the column
        // named by govtSaleReportNewsImageUrl.
        values.put(govtSaleReportNewsId, Integer.parseInt(obj.getId()));
        values.put(title, obj.getTitle());
        values.put(govtSaleReportNewsImageUrl, obj.getMarketnewsImgUrl());
        values.put(createdAt, obj.getCreatedAt());
        values.put(createdDate, obj.getCreatedDate());

        long id = db.insert(TABLE_FOR_GOVT_SALE_REPORTS, null, values);

        // Close the database connection
        db.close();
        return id;
    }

    /**
     * Reads govt sale reports back, taking the image from the same govtSaleReportNewsImageUrl
     * column the write used.
     */
    public List<AllAdvertiseDataHomeTabOne.MandiAnalysi> getGovtReportFromLocal() {
        List<AllAdvertiseDataHomeTabOne.MandiAnalysi> listItem = new ArrayList<AllAdvertiseDataHomeTabOne.MandiAnalysi>();
        String selectQuery = "SELECT  * FROM " + TABLE_FOR_GOVT_SALE_REPORTS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                AllAdvertiseDataHomeTabOne.MandiAnalysi obj = new AllAdvertiseDataHomeTabOne.MandiAnalysi();
                obj.setId(c.getString(c.getColumnIndex(govtSaleReportNewsId)));
                obj.setTitle(c.getString(c.getColumnIndex(title)));
                obj.setMarketnewsImgUrl(c.getString(c.getColumnIndex(govtSaleReportNewsImageUrl)));
                obj.setCreatedDate(c.getString(c.getColumnIndex(createdDate)));
                obj.setCreatedAt(c.getString(c.getColumnIndex(createdAt)));
                listItem.add(obj);
            } while (c.moveToNext());

        }
        c.close();
        return listItem;
    }

    // End work for govt report

    // Start work for sowing report

    public long addInToSowingReportTable(AllAdvertiseDataHomeTabOne.MandiAnalysi obj) {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Same report mapping into the sowing report table; the id must parse as an int.
        values.put(sowingReportNewsId, Integer.parseInt(obj.getId()));
        values.put(title, obj.getTitle());
        values.put(sowingReportNewsImageUrl, obj.getMarketnewsImgUrl());
        values.put(createdAt, obj.getCreatedAt());
        values.put(createdDate, obj.getCreatedDate());

        long id = db.insert(TABLE_FOR_SOWING_REPORTS, null, values);

        // Close the database connection
        db.close();
        return id;
    }

    /**
     * Reads sowing reports into new MandiAnalysi objects, empty list when the table has no rows.
     */
    public List<AllAdvertiseDataHomeTabOne.MandiAnalysi> getSowingReportFromLocal() {
        List<AllAdvertiseDataHomeTabOne.MandiAnalysi> listItem = new ArrayList<AllAdvertiseDataHomeTabOne.MandiAnalysi>();
        String selectQuery = "SELECT  * FROM " + TABLE_FOR_SOWING_REPORTS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                AllAdvertiseDataHomeTabOne.MandiAnalysi obj = new AllAdvertiseDataHomeTabOne.MandiAnalysi();
                obj.setId(c.getString(c.getColumnIndex(sowingReportNewsId)));
                obj.setTitle(c.getString(c.getColumnIndex(title)));
                obj.setMarketnewsImgUrl(c.getString(c.getColumnIndex(sowingReportNewsImageUrl)));
                obj.setCreatedDate(c.getString(c.getColumnIndex(createdDate)));
                obj.setCreatedAt(c.getString(c.getColumnIndex(createdAt)));
                listItem.add(obj);
            } while (c.moveToNext());

        }
        c.close();
        return listItem;
    }

    // End work for sowing report
    public void deleteTableForBiltyRates() {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();

        // delete with a null where clause removes every row but keeps the table; with
        // AUTOINCREMENT the next uID continues past the highest one ever issued instead of
        // restarting at 1.
        db.delete(TABLE_BiltyRates, null, null);

        // Close the database connection
        db.close();

    }

    /**
     * Empties only the general news list; rows in the news detail table stay until
     * deleteTableForGeneralNewsDetails runs.
     */
    public void deleteTableForGeneRalNew() {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_FOR_GENERAL_NEWS, null, null);

        // Close the database connection
        db.close();

    }

    /**
     * Removes every premium news row, so getPremiumNewsFromLocal returns an empty list until new
     * rows are added.
     */
    public void deleteTableForPremiumNew() {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_FOR_PREMIUM_NEWS, null, null);

        // Close the database connection
        db.close();

    }

    /**
     * Removes every market news row; the other report tables are not touched.
     */
    public void deleteTableForMarketNew() {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_FOR_MARKET_NEWS, null, null);

        // Close the database connection
        db.close();

    }

    /**
     * Clears the mandi report table only.
     */
    public void deleteTableForMandiReport() {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_FOR_MANDI_REPORTS, null, null);

        // Close the database connection
        db.close();

    }

    /**
     * Clears the govt sale report table only.
     */
    public void deleteTableForGovtReport() {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_FOR_GOVT_SALE_REPORTS, null, null);

        // Close the database connection
        db.close();

    }

    /**
     * Clears the sowing report table only.
     */
    public void deleteTableForSowingReport() {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_FOR_SOWING_REPORTS, null, null);

        // Close the database connection
        db.close();

    }

    /**
     * Empties the procurement-rate table; the BiltyRate table shares its column names but is
     * cleared separately by deleteTableForBiltyRates.
     */
    public void deleteTableForProcurementNew() {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_ProcurementRates, null, null);

        // Close the database connection
        db.close();

    }

    /**
     * This empties the banner table, named by TABLE_BANNER.
     */
    public void deleteTableForBannerDetails() {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();

        // No column is unique, so adding the same banners again without this call first leaves
        // duplicate rows that getBannarDetailFromLocal returns twice.
        db.delete(TABLE_BANNER, null, null);

        // Close the database connection
        db.close();

    }

    /**
     * Clears every stored news detail, so getGeneralDetailNewsFromLocal returns an unfilled object
     * for any id until addInToGeneralNewDetailTable runs again.
     */
    public void deleteTableForGeneralNewsDetails() {
        // Get the writable database
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_FOR_GENERAL_NEWSDETAIL, null, null);

        // Close the database connection
        db.close();

    }
}
