/*
 * SQLite store for saved members, with one members table of text columns under an autoincrement
 * id. Each write method opens the writable database, runs one statement and closes it. GetUsers
 * reads every row, ordered by id, into a list of column-name-to-value maps. onUpgrade drops the
 * table and recreates it, so an upgrade loses all saved members.
 */
package ae.rennorix.quickpick.activities.Guest.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Saved members (address book). Column names equal the MembersModel JSON fields, because callers
 * turn each row map of GetUsers into JSON and parse it into MembersModel.
 */
public class DbHandler extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLite call onUpgrade on existing installs, which deletes every stored
     * member.
     */
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "quickpickmembers";
    private static final String TABLE_MEMBERS = "members";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_DISPLAY_NAME = "displayName";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_LAT = "lat";
    /**
     * The column name is longg, so the row maps from GetUsers carry the key longg, not long.
     */
    private static final String KEY_LONG = "longg";
    private static final String KEY_STREET = "street";
    private static final String KEY_CITY = "city";

    public DbHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except id is TEXT, so lat and longg are stored and returned as strings, not
        // numbers.
        db.execSQL("CREATE TABLE " + TABLE_MEMBERS + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_NAME + " TEXT,"
                + KEY_DISPLAY_NAME + " TEXT,"
                + KEY_MOBILE + " TEXT,"
                + KEY_LOCATION + " TEXT,"
                + KEY_LAT + " TEXT,"
                + KEY_LONG + " TEXT,"
                + KEY_STREET + " TEXT,"
                + KEY_CITY + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEMBERS);
        onCreate(db);
    }

    /**
     * The arguments come in the order name, mobile, location, longitude, latitude, street,
     * displayName, city, with longitude before latitude. getValues maps each argument to its
     * column by position, so swapped arguments at a call site land in the wrong columns without
     * any error.
     */
    public void InsertMemberDetails(String name, String mobile, String location, String longitude, String latitude, String street, String displayName, String city) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_MEMBERS, null, getValues(name, mobile, location, longitude, latitude, street, displayName, city));
        db.close();
    }

    /**
     * All eight columns of the row with this id are overwritten, so a null argument clears that
     * column. An id with no row changes nothing and raises no error.
     */
    public void UpdateMemberDetails(String name, String mobile, String location, String longitude, String latitude, String street, String displayName, int id, String city) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_MEMBERS, getValues(name, mobile, location, longitude, latitude, street, displayName, city),
                KEY_ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    public void DeleteMember(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting an id that has no row removes nothing and raises no error.
        db.delete(TABLE_MEMBERS, KEY_ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    public ArrayList<HashMap<String, String>> GetUsers() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<>();
        // Null column and selection arguments select every column and row. Ordering by the
        // autoincrement id returns rows oldest first.
        Cursor cursor = db.query(TABLE_MEMBERS, null, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            HashMap<String, String> user = new HashMap<>();
            for (String column : cursor.getColumnNames()) {
                // Every value is read as a string, including id, so a row looks like {id="3",
                // name=..., lat=..., longg=...}. A NULL column gives a null value.
                user.put(column, cursor.getString(cursor.getColumnIndex(column)));
            }
            userList.add(user);
        }
        cursor.close();
        db.close();
        return userList;
    }

    /**
     * id is left out, so SQLite assigns it on insert and update keeps the existing one.
     */
    private ContentValues getValues(String name, String mobile, String location, String longitude, String latitude, String street, String displayName, String city) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_MOBILE, mobile);
        values.put(KEY_LOCATION, location);
        values.put(KEY_LONG, longitude);
        values.put(KEY_LAT, latitude);
        values.put(KEY_STREET, street);
        values.put(KEY_DISPLAY_NAME, displayName);
        values.put(KEY_CITY, city);
        return values;
    }
}
