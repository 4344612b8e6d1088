/*
 * Creates the local SQLite store for copy-setting records. On first open it builds two tables with
 * the same setting columns: NineItem, stamped with create_date, and JobHistory, stamped with
 * print_date. Each row holds a name, a type, id_card_copy, and a current_ and a default_ integer
 * for every copy setting. The helper passes its fixed file name and version to SQLiteOpenHelper,
 * which calls onCreate only when the file does not exist yet and onUpgrade when the stored version
 * is lower than the one given.
 */
package jp.co.beltelio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
     * The MobileUiDatabaseHelper class extends SQLiteOpenHelper to manage the
     * creation and version management of the MobileUi database. It defines the
     * database name and version, and initializes the required tables, NineItem
     * and JobHistory, on creation.
     */

public class MobileUiDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Name of the database file in the app's private storage; changing it makes the helper open a
     * new, empty file instead of the existing one.
     */
    public static final String MOBILEUI_DATABASE_NAME = "MobileUiS2110VerA.db";
    /**
     * Schema version handed to SQLiteOpenHelper; raising it makes onUpgrade run on existing files,
     * while the tables below are only built for files created from scratch.
     */
    public static final int MOBILEUI_DATABASE_VERSION = 1;

    /**
     * The cursor factory is null, so queries use the default cursor; the file is not opened until
     * the first getReadableDatabase or getWritableDatabase call.
     */
    public MobileUiDatabaseHelper(Context context) {
        super(context, MOBILEUI_DATABASE_NAME, null, MOBILEUI_DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps the statement from failing if the table is already present. Settings
        // are stored as INTEGER codes, and SQLite applies DATETIME and VARCHAR(100) only as type
        // affinity, so the 100-character length is not enforced.
        db.execSQL(("CREATE TABLE IF NOT EXISTS NineItem (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "create_date DATETIME, " +
                "name VARCHAR(100), " +
                "type INTEGER, " +
                "current_copy_quantity INTEGER, " +
                "current_two_sided INTEGER, " +
                "current_pages_per_side INTEGER, " +
                "current_collated INTEGER, " +
                "current_original_type INTEGER, " +
                "current_lighten_darken INTEGER, " +
                "current_reduce_enlarge INTEGER, " +
                "current_original_size INTEGER, " +
                "current_paper_supply_tray INTEGER, " +
                "current_supply_paper_size INTEGER, " +
                "current_free_define_zoom INTEGER, " +
                "current_paper_class INTEGER, " +
                "current_large_image INTEGER, " +
                "current_small_image INTEGER, " +
                "id_card_copy INTEGER, " +
                "default_copying_quantity INTEGER, " +
                "default_two_sided INTEGER, " +
                "default_pages_per_side INTEGER, " +
                "default_collated INTEGER, " +
                "default_original_type INTEGER, " +
                "default_lighten_darken INTEGER, " +
                "default_reduce_enlarge INTEGER, " +
                "default_original_size INTEGER, " +
                "default_paper_supply_tray INTEGER, " +
                "default_supply_paper_size INTEGER, " +
                "default_free_define_zoom INTEGER, " +
                "default_paper_class INTEGER, " +
                "default_large_image INTEGER, " +
                "default_small_image INTEGER) "));

        // Same columns as NineItem except the timestamp, which is print_date here, so a stored
        // item's settings map one to one onto a history row.
        db.execSQL(("CREATE TABLE IF NOT EXISTS JobHistory (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "print_date DATETIME, " +
                "name VARCHAR(100), " +
                "type INTEGER, " +
                "current_copy_quantity INTEGER, " +
                "current_two_sided INTEGER, " +
                "current_pages_per_side INTEGER, " +
                "current_collated INTEGER, " +
                "current_original_type INTEGER, " +
                "current_lighten_darken INTEGER, " +
                "current_reduce_enlarge INTEGER, " +
                "current_original_size INTEGER, " +
                "current_paper_supply_tray INTEGER, " +
                "current_supply_paper_size INTEGER, " +
                "current_free_define_zoom INTEGER, " +
                "current_paper_class INTEGER, " +
                "current_large_image INTEGER, " +
                "current_small_image INTEGER, " +
                "id_card_copy INTEGER, " +
                "default_copying_quantity INTEGER, " +
                "default_two_sided INTEGER, " +
                "default_pages_per_side INTEGER, " +
                "default_collated INTEGER, " +
                "default_original_type INTEGER, " +
                "default_lighten_darken INTEGER, " +
                "default_reduce_enlarge INTEGER, " +
                "default_original_size INTEGER, " +
                "default_paper_supply_tray INTEGER, " +
                "default_supply_paper_size INTEGER, " +
                "default_free_define_zoom INTEGER, " +
                "default_paper_class INTEGER, " +
                "default_large_image INTEGER, " +
                "default_small_image INTEGER) "));
    }

    /**
     * The body is empty, so a version increase leaves existing tables and their data as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
