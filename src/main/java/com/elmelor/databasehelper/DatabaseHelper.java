/*
 * Keeps notifications in the notification table of a local SQLite database. addInTo maps a
 * NotificationItem onto a new row, getAllNotifications rebuilds the items saved for one login user
 * id, and deleteAll and deleteItem remove rows. No column is unique, so saving the same
 * notification twice stores it twice, each copy under its own autoincrement id.
 */
package com.elmelor.databasehelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elmelor.model.NotificationItem;
import com.elmelor.util.Constant;

import java.util.ArrayList;

/**
 * Stores notifications in the "ElmeLor" database, one table whose column names come from
 * Constant.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Changing this value makes onUpgrade drop the table, losing every stored notification.
     */
    private static final int DATABASE_VERSION = 7;

    private static final String DATABASE_NAME = "ElmeLor";

    private static final String LOG = "DatabaseHelper";

    // Table Names
    private static final String TABLE_NOTIFICATION = "notification";

    // Common column names
    private static final String KEY_ID = "id";

    /**
     * SQLite gives VARCHAR(100) TEXT affinity and does not enforce the length; every column except
     * the key is free text.
     */
    private static final String CREATE_TABLE_NOTIFICATION = "CREATE TABLE " + TABLE_NOTIFICATION + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + Constant.notificationTitle + " TEXT,"
            + Constant.date + " TEXT," + Constant.notificationDescription + " TEXT,"
            + Constant.type + " TEXT," + Constant.productId + " TEXT," + Constant.productType + " TEXT,"
            + Constant.isWishList + " TEXT," + Constant.image + " TEXT," + Constant.userId + " TEXT,"
            + Constant.fullName + " TEXT," + Constant.requestId + " TEXT," + Constant.company + " TEXT,"
            + Constant.location + " TEXT," + Constant.role + " TEXT," + Constant.profileImage + " TEXT,"
            + Constant.price_ + " TEXT," + Constant.loginUserId + " VARCHAR(100)," + Constant.qty + " TEXT)";

    /**
     * The file is opened and created on first use, not here.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_NOTIFICATION);
    }

    /**
     * Any version change drops the table with no migration of existing rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
        // Rebuilding immediately keeps the table available for later calls.
        onCreate(db);
    }

    /*
	* Add value into Notification Table
	*/
    public long addInTo(NotificationItem item) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Constant.notificationTitle, item.getTitle());
        values.put(Constant.date, item.getDate());
        values.put(Constant.notificationDescription, item.getDescription());
        values.put(Constant.type, item.getType());
        values.put(Constant.productId, item.getProductId());
        values.put(Constant.productType, item.getProductType());
        values.put(Constant.isWishList, item.getIsWishList());
        values.put(Constant.image, item.getImage());

        values.put(Constant.userId, item.getUserId());
        values.put(Constant.fullName, item.getFullName());
        values.put(Constant.requestId, item.getRequestId());
        values.put(Constant.company, item.getCompany());
        values.put(Constant.location, item.getLocation());
        values.put(Constant.role, item.getRole());
        values.put(Constant.profileImage, item.getProfileImage());
        values.put(Constant.price_, item.getPrice());
        values.put(Constant.loginUserId, item.getLoginUserId());
        values.put(Constant.qty, item.getQunatity());
        // insert always adds a row; it returns the new id, or -1 on failure.
        long rowId = db.insert(TABLE_NOTIFICATION, null, values);
        db.close();
        return rowId;
    }

    /*
	* get all notifications of the given login user
	*/
    public ArrayList<NotificationItem> getAllNotifications(String loginId) {
        ArrayList<NotificationItem> data = new ArrayList<>();

        // The placeholder binds loginId as a parameter, so its text is never spliced into the SQL.
        String selectQuery = "SELECT  * FROM "+TABLE_NOTIFICATION+" WHERE "+Constant.loginUserId+" = ?";

        // Logs the query text with the placeholder, not the bound value.
        Log.e(LOG, selectQuery);

        // Returns early before opening the database, because binding a null selection argument
        // makes rawQuery throw.
        if (loginId == null) {
            return data;
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[] { loginId });
        if (c.moveToFirst()) {
            do {
                NotificationItem item = new NotificationItem();
                // The integer key is read back as a string.
                item.setId(c.getString(c.getColumnIndex(KEY_ID)));
                item.setTitle(c.getString(c.getColumnIndex(Constant.notificationTitle)));
                item.setDate(c.getString(c.getColumnIndex(Constant.date)));
                item.setDescription(c.getString(c.getColumnIndex(Constant.notificationDescription)));
                item.setType(c.getString(c.getColumnIndex(Constant.type)));
                item.setProductId(c.getString(c.getColumnIndex(Constant.productId)));
                item.setProductType(c.getString(c.getColumnIndex(Constant.productType)));
                item.setIsWishList(c.getString(c.getColumnIndex(Constant.isWishList)));
                item.setImage(c.getString(c.getColumnIndex(Constant.image)));
                item.setUserId(c.getString(c.getColumnIndex(Constant.userId)));
                item.setFullName(c.getString(c.getColumnIndex(Constant.fullName)));
                item.setRequestId(c.getString(c.getColumnIndex(Constant.requestId)));
                item.setCompany(c.getString(c.getColumnIndex(Constant.company)));
                item.setLocation(c.getString(c.getColumnIndex(Constant.location)));
                item.setRole(c.getString(c.getColumnIndex(Constant.role)));
                item.setProfileImage(c.getString(c.getColumnIndex(Constant.profileImage)));
                item.setPrice(c.getString(c.getColumnIndex(Constant.price_)));
                item.setQunatity(c.getString(c.getColumnIndex(Constant.qty)));
                item.setLoginUserId(c.getString(c.getColumnIndex(Constant.loginUserId)));
                data.add(item);
            } while (c.moveToNext());
        }
        // Only the cursor is closed here.
        c.close();
        return data;
    }

    /*
	* delete all rows of the table
	*/
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row; the table and its AUTOINCREMENT counter remain.
        db.delete(TABLE_NOTIFICATION, null, null);

    }


    /*
     * delete Row from table
    */
    public void deleteItem(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as text; if no row has that id, nothing is deleted and no error is
        // raised.
        db.delete(TABLE_NOTIFICATION, "id = ?", new String[] { String.valueOf(id) });

    }

}
