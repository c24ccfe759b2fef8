/*
 * Maps each content uri to one table of the SQLite database driver.db and passes query, insert,
 * delete and update straight to SQLiteDatabase. Every call first builds a Rows from the uri. Rows
 * checks the authority and the table name and, for a two-segment uri, puts a key test ahead of the
 * caller's selection. DatabaseHelper is made in onCreate, and the database file is opened on first
 * use. The provider itself never calls notifyChange, so any observer notice must come from its
 * callers.
 */
package com.vellalor.driver.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.vellalor.driver.tool.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's content provider, at Constants.ProviderURI, over one SQLite database. A table uri acts
 * on the rows its selection picks (all of them without one); an item uri table/N acts on the row
 * whose key column is N.
 */
public class MyProvider extends ContentProvider {
    /**
     * Run once, in this order, only when driver.db does not yet exist. A table added here must
     * also get a KEYS entry, since Rows rejects every uri whose table KEYS lacks.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE person (_id INTEGER PRIMARY KEY, driver_id TEXT)",
            "CREATE TABLE person1 (_isoffline INTEGER PRIMARY KEY, is_offline TEXT)",
            "CREATE TABLE personkm (_km INTEGER PRIMARY KEY, km TEXT)",
            "CREATE TABLE personwait (_wait INTEGER PRIMARY KEY, wait TEXT)",
            "CREATE TABLE persontoday (_today INTEGER PRIMARY KEY, today TEXT)",
            "CREATE TABLE personyestday (_yestday INTEGER PRIMARY KEY, yestday TEXT)",
            "CREATE TABLE order_data (order_id TEXT, order_data TEXT)",
            "CREATE TABLE order_current (id INTEGER PRIMARY KEY, order_id TEXT)",
    };
    /** Each table's key column, the one an item uri names. */
    private static final Map<String, String> KEYS = new HashMap<>();

    static {
        KEYS.put("person", "_id");
        KEYS.put("person1", "_isoffline");
        KEYS.put("personkm", "_km");
        KEYS.put("personwait", "_wait");
        KEYS.put("persontoday", "_today");
        KEYS.put("personyestday", "_yestday");
        // order_data declares no key column, so its item uris use SQLite's implicit rowid:
        // order_data/3 picks the row with rowid 3, not order_id 3.
        KEYS.put("order_data", "rowid");
        KEYS.put("order_current", "id");
    }

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        // The SQLiteOpenHelper constructor does not open the file; the first getReadableDatabase
        // or getWritableDatabase call creates or opens it.
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Rows rows = new Rows(uri, selection, selectionArgs);
        // groupBy and having are always null; the returned cursor belongs to the caller, who must
        // close it.
        return helper.getReadableDatabase().query(rows.table, projection, rows.selection, rows.args,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the table segment matters here. An id segment is checked but then ignored, so
        // person/5 inserts a new row just as person does.
        Rows rows = new Rows(uri, null, null);
        long id = helper.getWritableDatabase().insert(rows.table, null, values);
        // insert gives -1 on failure, such as a repeated primary key in person, and then null is
        // returned. Every KEYS column is an INTEGER PRIMARY KEY, which SQLite makes an alias of
        // rowid, or rowid itself. So the returned uri, with the new row id 7 appended as person/7,
        // is an item uri that finds the same row.
        return id == -1 ? null
                : ContentUris.withAppendedId(Uri.parse("content://" + Constants.ProviderURI + "/" + rows.table), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Rows rows = new Rows(uri, selection, selectionArgs);
        // On a table uri a null selection matches, and so removes, every row of the table.
        return helper.getWritableDatabase().delete(rows.table, rows.selection, rows.args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Rows rows = new Rows(uri, selection, selectionArgs);
        return helper.getWritableDatabase().update(rows.table, values, rows.selection, rows.args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The table a uri names and the selection that picks its rows. */
    private static final class Rows {
        final String table;
        final String selection;
        final String[] args;

        Rows(Uri uri, String selection, String[] selectionArgs) {
            List<String> segments = uri.getPathSegments();
            // Accepts only this provider's authority and one or two segments whose first is a KEYS
            // table, such as person or person/3. An empty path, person/3/x or another authority
            // throws.
            if (!Constants.ProviderURI.equals(uri.getAuthority()) || segments.isEmpty()
                    || segments.size() > 2 || !KEYS.containsKey(segments.get(0))) {
                throw new IllegalArgumentException("Unknown uri " + uri);
            }
            table = segments.get(0);
            if (segments.size() == 1) {
                // Table uri: the caller's selection and args go through unchanged, so null picks
                // all rows.
                this.selection = selection;
                args = selectionArgs;
            } else {
                String key = KEYS.get(table) + "=?";
                // Item uri: the key test comes first, and the caller's selection is wrapped in
                // parentheses so that an OR inside it cannot escape the key. For example,
                // personkm/2 with km=? gives "_km=? AND (km=?)".
                this.selection = selection == null ? key : key + " AND (" + selection + ")";
                int given = selectionArgs == null ? 0 : selectionArgs.length;
                // Places follow the order of the ? marks. The id fills place 0 and the caller's
                // args shift one to the right, so {"5"} becomes {"2","5"}; null args give just
                // {"2"}.
                args = new String[given + 1];
                args[0] = segments.get(1);
                if (given > 0) {
                    System.arraycopy(selectionArgs, 0, args, 1, given);
                }
            }
        }
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Version 1; onUpgrade runs only when this number rises above the version stored in an
            // existing file.
            super(context, "driver.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls onCreate inside a transaction, so a failing statement leaves
            // no half-built set of tables.
            for (String table : SCHEMA) {
                db.execSQL(table);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
