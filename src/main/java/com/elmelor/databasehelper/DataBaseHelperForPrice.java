/*
 * Caches market price items from AllMarketPriceListModel.Datum in a local SQLite database named
 * MarketPrice, in one table keyed by the server item id. The write methods flatten a Datum into
 * ContentValues and call replace, so saving the same id again overwrites the earlier row instead
 * of adding one. The read methods run a SELECT ordered by created_date_sort and rebuild Datum
 * objects column by column. The ad url list has no column of its own: writes join it into one
 * backtick-separated string and reads split it back with StringTokenizer. Each data method opens
 * and closes the database itself, so no connection is held between calls.
 */
package com.elmelor.databasehelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elmelor.model.AllMarketPriceListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * SQLiteOpenHelper opens the database on the first getReadableDatabase or getWritableDatabase call
 * and runs onCreate or onUpgrade at that moment, not in the constructor.
 */
public class DataBaseHelperForPrice extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade drop and rebuild the table on the next open, discarding
     * every cached item.
     */
    private static final int DATABASE_VERSION = 6;
    private static final String DATABASE_NAME_PRICE = "MarketPrice";
    private static String TABLE_MARKET_PRICE = "MarketPriceTable";
    // Market price table column names
    private static String uId="uId";
    private static String cId="cId";
    private static String title = "title";
    private static String marketnews_img_url = "marketnews_img_url";
    private static String long_description = "long_description";
    private static String news_link = "news_link";
    private static String monkey_key = "monkey_key";
    /**
     * The column is TEXT, so ORDER BY compares strings character by character: in DESC order "9"
     * comes before "10" because '9' is greater than '1'.
     */
    private static String created_date_sort = "created_date_sort";
    private static String created_at = "created_at";
    private static String advertisement_link = "advertisement_link";
    private static String report_type = "report_type";
    private static String redirect_url = "redirect_url";
    private static String ads_url = "ads_url";
    /**
     * Names the uniqueID autoincrement row key; it differs from uId, the server id column, only by
     * letter case.
     */
    private static String uID = "uniqueID";



    /**
     * uId is TEXT UNIQUE, so a second row with the same id conflicts, and replace in the add
     * methods turns that conflict into an overwrite.
     */
    private static final String CREATE_TABLE_MARKET_PRICE = " CREATE TABLE " + TABLE_MARKET_PRICE+"( "
            +uID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+ uId +" TEXT unique,"+cId+ " TEXT," + title
            + " TEXT," + marketnews_img_url + " TEXT," + long_description
            + " TEXT," + news_link + " TEXT,"
            + monkey_key + " TEXT," + created_date_sort + " TEXT,"
            + created_at + " TEXT," + advertisement_link + " TEXT,"
            + report_type + " TEXT," + redirect_url + " TEXT,"
            + ads_url + " TEXT )";

    public DataBaseHelperForPrice(Context context) {
        super(context, DATABASE_NAME_PRICE, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file has no schema yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_MARKET_PRICE);
    }

    /**
     * No migration is done; any version change loses all cached rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MARKET_PRICE);
        // Recreating straight after the drop leaves the table in place for the queries that
        // follow.
        onCreate(db);
    }


    /*
	* Add or replace a market price item; ad urls are stored joined by "`"
	*/
    public long addInToWithAds(AllMarketPriceListModel.Datum datum) {
        Log.d("AddInDataBaseAfterZero", "onResponse: "+datum.getTitle()+" ");
        // Starts empty, so an item with no ads stores "", which reads back as an empty list.
        String ads_urlstring="";
        List<String> ads_urlarray=datum.getAds();
        // getAds() is dereferenced directly, so it must return a list, possibly empty, never null.
        if( ads_urlarray.size()>0) {

            for(int i1=0; i1<ads_urlarray.size(); i1++){
                // Every url gets a leading backtick, so ["a","b"] becomes "`a`b"; the leading
                // separator does no harm because StringTokenizer skips empty tokens on read. A url
                // that itself contains a backtick comes back split into two entries.
                ads_urlstring=ads_urlstring+"`"+ads_urlarray.get(i1);
                Log.d("urlAds---->>>>>>", ads_urlstring);

            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // parseInt throws NumberFormatException for a non-numeric id before anything is written;
        // it also normalizes the key, so "007" and "7" land on the same uId row.
        values.put(DataBaseHelperForPrice.uId, Integer.parseInt(datum.getId()));
        values.put(DataBaseHelperForPrice.cId, datum.getCId());
        values.put(DataBaseHelperForPrice.title, datum.getTitle());
        // String.valueOf turns a null image url into the text "null" rather than SQL NULL.
        values.put(DataBaseHelperForPrice.marketnews_img_url, String.valueOf(datum.getMarketnewsImgUrl()));
        values.put(DataBaseHelperForPrice.long_description, datum.getLongDescription());
        values.put(DataBaseHelperForPrice.news_link, datum.getNewsLink());
        values.put(DataBaseHelperForPrice.monkey_key, datum.getMonkeyKey());
        values.put(DataBaseHelperForPrice.created_date_sort, datum.getCreatedDateSort());
        values.put(DataBaseHelperForPrice.created_at, datum.getCreatedAt());
        values.put(DataBaseHelperForPrice.redirect_url, datum.getRedirectUrl());
        values.put(DataBaseHelperForPrice.ads_url, ads_urlstring);
        values.put(DataBaseHelperForPrice.advertisement_link, datum.getAdvertisementLink());
        // replace deletes any row with the same uId and inserts a fresh one, so the item gets a
        // new uniqueID; the call returns that row id, or -1 on error.
        long rowId = db.replace(TABLE_MARKET_PRICE, null, values);
        Log.e("DB ReportAddValueTAG_ID", String.valueOf(rowId));
        db.close();
        return rowId;
    }


    /*
	* Add or replace a market price item; ad urls are stored joined by "`"
	*/
    public long addInToWithAds1(AllMarketPriceListModel.Datum datum) {
        // Same steps and result as addInToWithAds; only the log tag differs.
        Log.d("AddInDataBase", "onResponse: "+datum.getTitle()+" ");
        String ads_urlstring="";
        List<String> ads_urlarray=datum.getAds();
        if( ads_urlarray.size()>0) {

            for(int i1=0; i1<ads_urlarray.size(); i1++){
                ads_urlstring=ads_urlstring+"`"+ads_urlarray.get(i1);
                Log.d("urlAds---->>>>>>", ads_urlstring);

            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
       values.put(DataBaseHelperForPrice.uId, Integer.parseInt(datum.getId()));
        values.put(DataBaseHelperForPrice.cId, datum.getCId());
        values.put(DataBaseHelperForPrice.title, datum.getTitle());
        values.put(DataBaseHelperForPrice.marketnews_img_url, String.valueOf(datum.getMarketnewsImgUrl()));
        values.put(DataBaseHelperForPrice.long_description, datum.getLongDescription());
        values.put(DataBaseHelperForPrice.news_link, datum.getNewsLink());
        values.put(DataBaseHelperForPrice.monkey_key, datum.getMonkeyKey());
        values.put(DataBaseHelperForPrice.created_date_sort, datum.getCreatedDateSort());
        values.put(DataBaseHelperForPrice.created_at, datum.getCreatedAt());
        values.put(DataBaseHelperForPrice.redirect_url, datum.getRedirectUrl());
        values.put(DataBaseHelperForPrice.ads_url, ads_urlstring);
        values.put(DataBaseHelperForPrice.advertisement_link, datum.getAdvertisementLink());
        // Returns the new row id, or -1 if the replace failed.
        long rowId = db.replace(TABLE_MARKET_PRICE, null, values);
        Log.e("DB ReportAddValueTAG_ID", String.valueOf(rowId));
        db.close();
        return rowId;
    }




    /*
	* get the latest 20 market price items
	*/
    public ArrayList<AllMarketPriceListModel.Datum> getAllPrices(String loginId) {
        // Returned empty, never null, when the table has no rows.
        ArrayList<AllMarketPriceListModel.Datum> data = new ArrayList<>();

        // Sorting and the 20-row cap are both done in SQL, so at most 20 items are built.
        String selectQuery = "SELECT  * FROM "+TABLE_MARKET_PRICE+"  ORDER BY "+ created_date_sort +" DESC LIMIT 20 ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // moveToFirst is false on an empty result, which skips the do-while entirely.
        if (c.moveToFirst()) {
            do {
                AllMarketPriceListModel.Datum item = new AllMarketPriceListModel.Datum();

                // uId comes back as text, for example "7" for an id saved from "007".
                item.setId(c.getString(c.getColumnIndex(uId)));
                item.setCId(c.getString(c.getColumnIndex(cId)));
                item.setTitle(c.getString(c.getColumnIndex(title)));
                item.setMarketnewsImgUrl(c.getString(c.getColumnIndex(marketnews_img_url)));
                item.setLongDescription(c.getString(c.getColumnIndex(long_description)));
                item.setNewsLink(c.getString(c.getColumnIndex(news_link)));
                item.setMonkeyKey(c.getString(c.getColumnIndex(monkey_key)));
                item.setCreatedDateSort(c.getString(c.getColumnIndex(created_date_sort)));
                item.setCreatedAt(c.getString(c.getColumnIndex(created_at)));
                item.setAdvertisementLink(c.getString(c.getColumnIndex(advertisement_link)));
                item.setRedirectUrl(c.getString(c.getColumnIndex(redirect_url)));

                // If the column were NULL, StringTokenizer would throw NullPointerException; rows
                // written by the add methods always hold at least "".
                String ada_url=c.getString(c.getColumnIndex(ads_url));
                // "`a`b" yields "a" and "b"; "" yields no tokens.
                StringTokenizer ads_urllist = new StringTokenizer(ada_url, "`");
                List<String> ads_url_list = new ArrayList<>();
                while (ads_urllist.hasMoreTokens()) {
                    String separatedWord = ads_urllist.nextToken();

                    Log.d("getalltags--->>>", separatedWord);

                    ads_url_list.add(separatedWord);
                }
                item.setAds(ads_url_list);
                data.add(item);
            } while (c.moveToNext());
        }
        // The cursor is closed before the database that backs it.
        c.close();
        db.close();
        return data;
    }


    /**
     * Same row mapping as getAllPrices(String) but without LIMIT, so every cached row is returned,
     * newest first by the text order of created_date_sort.
     */
    public ArrayList<AllMarketPriceListModel.Datum> getAllPrices() {
        ArrayList<AllMarketPriceListModel.Datum> data = new ArrayList<>();

        String selectQuery = "SELECT  * FROM "+TABLE_MARKET_PRICE+" ORDER BY "+ created_date_sort +" DESC ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                AllMarketPriceListModel.Datum item = new AllMarketPriceListModel.Datum();

                item.setId(c.getString(c.getColumnIndex(uId)));
                item.setCId(c.getString(c.getColumnIndex(cId)));
                item.setTitle(c.getString(c.getColumnIndex(title)));
                item.setMarketnewsImgUrl(c.getString(c.getColumnIndex(marketnews_img_url)));
                item.setLongDescription(c.getString(c.getColumnIndex(long_description)));
                item.setNewsLink(c.getString(c.getColumnIndex(news_link)));
                item.setMonkeyKey(c.getString(c.getColumnIndex(monkey_key)));
                item.setCreatedDateSort(c.getString(c.getColumnIndex(created_date_sort)));
                item.setCreatedAt(c.getString(c.getColumnIndex(created_at)));
                item.setAdvertisementLink(c.getString(c.getColumnIndex(advertisement_link)));
                item.setRedirectUrl(c.getString(c.getColumnIndex(redirect_url)));

                String ada_url=c.getString(c.getColumnIndex(ads_url));
                StringTokenizer ads_urllist = new StringTokenizer(ada_url, "`");
                List<String> ads_url_list = new ArrayList<>();
                while (ads_urllist.hasMoreTokens()) {
                    String separatedWord = ads_urllist.nextToken();

                    Log.d("getMethodEmptyPar--->>>", separatedWord);

                    ads_url_list.add(separatedWord);
                }
                item.setAds(ads_url_list);
                data.add(item);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return data;
    }




    /**
     * pageNumber goes straight into the offset slot, not multiplied by pageLimit: (0,10) returns
     * rows 1 to 10, (10,10) rows 11 to 20, and (1,10) rows 2 to 11.
     */
    public ArrayList<AllMarketPriceListModel.Datum> getAllPrices(int pageNumber, int pageLimit) {
        ArrayList<AllMarketPriceListModel.Datum> data = new ArrayList<>();

        // LIMIT offset,count
        String selectQuery = "SELECT  * FROM "+TABLE_MARKET_PRICE+"  ORDER BY "+ created_date_sort +" DESC LIMIT "+pageNumber+","+pageLimit;


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // An offset past the last row gives an empty cursor and an empty list.
        if (c.moveToFirst()) {
            do {
                AllMarketPriceListModel.Datum item = new AllMarketPriceListModel.Datum();

                item.setId(c.getString(c.getColumnIndex(uId)));
                item.setCId(c.getString(c.getColumnIndex(cId)));
                item.setTitle(c.getString(c.getColumnIndex(title)));
                item.setMarketnewsImgUrl(c.getString(c.getColumnIndex(marketnews_img_url)));
                item.setLongDescription(c.getString(c.getColumnIndex(long_description)));
                item.setNewsLink(c.getString(c.getColumnIndex(news_link)));
                item.setMonkeyKey(c.getString(c.getColumnIndex(monkey_key)));
                item.setCreatedDateSort(c.getString(c.getColumnIndex(created_date_sort)));
                item.setCreatedAt(c.getString(c.getColumnIndex(created_at)));
                item.setAdvertisementLink(c.getString(c.getColumnIndex(advertisement_link)));
                item.setRedirectUrl(c.getString(c.getColumnIndex(redirect_url)));

                String ada_url=c.getString(c.getColumnIndex(ads_url));
                StringTokenizer ads_urllist = new StringTokenizer(ada_url, "`");
                List<String> ads_url_list = new ArrayList<>();
                while (ads_urllist.hasMoreTokens()) {
                    String separatedWord = ads_urllist.nextToken();

                    Log.d("--->>>", separatedWord);

                    ads_url_list.add(separatedWord);
                }
                item.setAds(ads_url_list);
                data.add(item);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return data;
    }

    /*
	* delete all rows of the market price table
	*/
    public void deleteTableForMarketPrice(){
        // A null where clause deletes every row but keeps the table; the AUTOINCREMENT counter is
        // not reset, so later rows get uniqueID values above the old ones.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_MARKET_PRICE, null, null);
        db.close();
    }

}
