/*
 * Wraps one writable SQLite database, opened in the constructor, and offers row lookups, counts,
 * deletes, inserts and single-column updates on tables whose names callers pass in. Writes go
 * through executeSql or executeSqlWithArgs, each running one statement in its own transaction and
 * handing any exception to the CrashHandler singleton instead of rethrowing, so callers get no
 * failure signal. Reads build SQL from the table string, walk a Cursor and close it before
 * returning; queryById turns one matching row into a Map keyed by column name and logs it through
 * printRecord. Table strings are concatenated directly into SQL, and insertRecord and queryById
 * compare them against names padded with a space on both sides, such as " JobHistory ".
 */
package jp.co.beltelio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import jp.co.beltelio.logging.CrashHandler;

/**
 ** performs database operations
 **
 **/

public class DBManager
{
    /**
     * The single handle shared by every query and statement in this class; it is set once in the
     * constructor and never closed here.
     */
    private SQLiteDatabase db;

    /**
     ** constructer initially gets database instance from DBHelper
     *
     */

    public DBManager(Context context)
    {
        MobileUiDatabaseHelper helper = new MobileUiDatabaseHelper(context);
        // Every later read and write reuses this one writable connection, so the database is
        // opened when the DBManager is constructed, not per call.
        db = helper.getWritableDatabase();


    }

    /**
     ** execute select statement and return cursor
     **
     * @param str
     * @return
     */

    private Cursor queryAll(String str)
    {
        // Returns every column of every row; findIdByName and queryById filter the rows in Java
        // rather than with a WHERE clause.
        final String sql = "SELECT * FROM " + str;
        return db.rawQuery(sql, null);
    }

    /**
     ** log one record in database
     **
     * @param data
     */

    private void printRecord(HashMap data, Cursor cursor)
    {
        // Builds one log line from the map in the HashMap's iteration order, which need not match
        // the order the columns were put in.
        String log = "";
        Iterator it = data.keySet().iterator();

        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        while(it.hasNext())
        {
            final String key = (String)it.next();
            // Each known key is padded to a fixed width by kind, and unknown keys add nothing; for
            // example name "Copy" then id 3 append "Copy      " and "3   ".
            switch(key)
            {
                case "name":
                    log += String.format("%-10s", data.get(key));
                    break;
                case "current_collated":
                case "default_collated":
                case "default_pages_per_side":
                case "current_pages_per_side":
                case "current_original_size":
                case "current_original_type":
                case "current_paper_class":
                case "current_supply_paper_size":
                case "current_paper_supply_tray":
                case "current_two_sided":
                case "current_copy_quantity":
                case "id":
                case "current_lighten_darken":
                case "current_reduce_enlarge":
                case "current_free_define_zoom":
                case "id_card_copy":
                case "default_original_size":
                case "default_original_type":
                case "default_paper_class":
                case "default_supply_paper_size":
                case "default_paper_supply_tray":
                case "default_two_sided":
                case "default_copying_quantity":
                case "default_lighten_darken":
                case "default_reduce_enlarge":
                case "default_free_define_zoom":
                case "type":
                    // The cast requires an Integer value; a null for one of these keys throws
                    // NullPointerException on unboxing, and any other type throws
                    // ClassCastException. An empty map, as queryById passes when no row matched,
                    // logs an empty line.
                    log += String.format(Locale.getDefault(), "%-4d", (int) (Integer)data.get(key));
                    break;
                case "current_large_image":
                case "current_small_image":
                case "default_large_image":
                case "default_small_image":
                    // Image values get a wider 11-character column than the other integers.
                    log += String.format(Locale.getDefault(), "%-11d", (int) (Integer)data.get(key));
                    break;
                case "create_date":
                case "print_date":
                    // Date values are appended as stored, already formatted text in queryById,
                    // followed by three spaces instead of padding.
                    log += data.get(key) + "   ";
            }
        }
        Log.d("DBManager", log);

    }


    /**
     ** execute sql statement without receiving return
     **
     * @param sql
     */

    private void executeSql(String sql)
    {
        Log.d("DBManager", sql);

        // The single statement runs inside its own transaction: setTransactionSuccessful commits
        // it, and if execSQL throws, the flag is never set and endTransaction rolls the statement
        // back.
        db.beginTransaction();
        try
        {
            db.execSQL(sql);
            db.setTransactionSuccessful();
        }
        catch(Exception e)
        {
            // This writes the crash log. It waits two seconds on this thread; the app keeps
            // running.
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), e);
        }
        finally
        {
            // Runs on both success and failure, so the transaction opened above is always closed
            // before returning.
            db.endTransaction();
        }

    }


    /**
     ** execute sql statement without receiving return with arguments
     **
     * @param sql
     * @param args
     */

    private void executeSqlWithArgs(String sql, Object[] args)
    {
        // The "map " prefix marks statements that carry bound arguments in the log.
        Log.d("DBManager", "map "+sql);

        db.beginTransaction();
        try
        {
            // Each element of args binds, in order, to one ? placeholder, so the array must follow
            // the placeholder order exactly.
            db.execSQL(sql, args);
            db.setTransactionSuccessful();
        }
        catch(Exception e)
        {
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), e);
        }
        finally
        {
            db.endTransaction();
        }

    }


    /**
     ** find ID number if the same name was found, else return -1.
     **
     * @param table name of the table
     * @param str name
     * @return Int
     */

    public int findIdByName(String table, String str)
    {
        // Stays -1 when no row's name equals str, including an empty table.
        int num = -1;
        Cursor cursor = queryAll(table);
        Log.d("DBManagerFindID by name", table + str);

        // The scan does not stop at the first match, so with duplicate names the id of the last
        // matching row in cursor order is returned.
        while(cursor.moveToNext())
        {

            // Cursor.getString returns null for a NULL name, and compare.equals would then throw
            // NullPointerException.
            String compare = cursor.getString(cursor.getColumnIndex("name"));
            if (compare.equals(str))
                num = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("id")));
        }

        cursor.close();

        return num;
    }


    /**
     ** delete all records in table
     **
     * @param table name of the table
     */

    public void clearTable(String table)
    {
        // Removes every row in one transaction; the table string follows "FROM" directly, so it
        // has to carry its own leading space.
        final String sql = "DELETE FROM" + table;
        executeSql(sql);
    }


    /**
     ** delete one record
     **
     * @param table name of the table
     */

    public void deleteById(String table, int id)
    {
        // The table string sits directly between "FROM" and "WHERE", so it needs a space on both
        // sides; an id that matches no row deletes nothing.
        final String sql = "DELETE FROM" + table + "WHERE id = " + id;
        executeSql(sql);
    }


    /**
     ** update one cell in the table
     **
     *
     * @param table name of the table
     * @param name name
     * @param id ID number
     * @param map data contain
     */

    public void updateField(String table, String name, int id, Map map)
    {
        // -1 is the not-found value of findIdByName, so a failed lookup is logged and no statement
        // runs.
        if(id == -1)
        {
            Log.d("DBManager", "id Error");
        } else
        {
            String sql;
            // name must be non-null, since equals is called on it.
            if (name.equals("name"))
            {
                // the name is bound as an argument so quotes in it cannot break the statement
                sql = "UPDATE" + table + "SET " + name + " = ? WHERE id = " + id;
                executeSqlWithArgs(sql, new Object[]{map.get(name)});
            }
            else
            {
                // Other columns get the map value as literal SQL text; with name "type", value 2
                // and id 5 the text after the table is "SET type = 2 WHERE id = 5", and a null
                // value becomes the word null, which SQL reads as NULL.
                sql = "UPDATE" + table + "SET " + name + " = " + map.get(name) + " WHERE id = " + id;
                executeSql(sql);
            }
        }
    }


    /**
     ** insert one record, the date will be added
     **
     * @param table name of the table
     * @param map  data contain
     */

    public void insertRecord(String table, Map map)
    {
        // The date key starts as "create_date" and only the table " JobHistory " switches it to
        // "print_date"; the NineItem test leaves it unchanged.
        String dateString = "create_date";
        String str = " NineItem ";
        if(table.equals(str))
            dateString = "create_date";

        String printDateString = dateString;
        str = " JobHistory ";
        if(table.equals(str))
            printDateString = "print_date";

        // The first column always gets null; the rest are bound by position, so the order of args
        // below has to follow the table's column order.
        final String sql = "INSERT INTO" + table + "values(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        // The 32 values are taken from the map by column name; a missing key binds null, and the
        // date value is stored in whatever type the caller put in the map.
        Object[] args = new Object[]{map.get(printDateString), map.get("name"),
                map.get("type"),
                map.get("current_copy_quantity"),
                map.get("current_two_sided"),
                map.get("current_pages_per_side"),
                map.get("current_collated"),
                map.get("current_original_type"),
                map.get("current_lighten_darken"),
                map.get("current_reduce_enlarge"),
                map.get("current_original_size"),
                map.get("current_paper_supply_tray"),
                map.get("current_supply_paper_size"),
                map.get("current_free_define_zoom"),
                map.get("current_paper_class"),
                map.get("current_large_image"),
                map.get("current_small_image"),
                map.get("id_card_copy"),
                map.get("default_copying_quantity"),
                map.get("default_two_sided"),
                map.get("default_pages_per_side"),
                map.get("default_collated"),
                map.get("default_original_type"),
                map.get("default_lighten_darken"),
                map.get("default_reduce_enlarge"),
                map.get("default_original_size"),
                map.get("default_paper_supply_tray"),
                map.get("default_supply_paper_size"),
                map.get("default_free_define_zoom"),
                map.get("default_paper_class"),
                map.get("default_large_image"),
                map.get("default_small_image")
                };
        executeSqlWithArgs(sql, args);
    }

    /**
     ** find ID number which is the minimum found.-1 if error
     **
     * @param table name of the table
     * @return Int
     */

    public int findMinId(String table)
    {
        // -1 survives only if the cursor has no row; min(id) always yields one row, which on an
        // empty table holds NULL, so the result then comes from getInt on NULL.
        int ID = -1;
        // The result column is named after the expression text, which is why the column index is
        // looked up by "min(id)".
        String avalue = "min(id)";
        String sql = "SELECT min(id) FROM " + table;
        Cursor cursor = db.rawQuery(sql, null);

        Log.d("DBManager FindID", table + avalue);
        // The loop body runs once for the single aggregate row.
        while(cursor.moveToNext())
        {
            final int pos = cursor.getPosition();
            Log.d("DBManager POS", Integer.toString(pos));
            Log.d("DBManager ID", Integer.toString(cursor.getInt(cursor.getColumnIndex(avalue))));
            ID = cursor.getInt(cursor.getColumnIndex(avalue));
        }

        cursor.close();

        return ID;
    }


    /**
     ** query db information, return HashMap consist of info
     **
     * @param table name of the table
     * @param id ID number
     * @return HashMap
     */

    public Map queryById(String table, int id)
    {
        Log.d("DBManager", "Query: " + table +"id = "+ id);
        String date;
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        final HashMap map = new HashMap();
        // Chooses the date column the same way insertRecord does: "print_date" for " JobHistory ",
        // otherwise "create_date".
        final String table1 = " NineItem ";
        final String key1 = "create_date";
        date = key1;
        if(table.equals(table1))
            date = key1;

        final String table2 = " JobHistory ";
        final String key2 = "print_date";
        String columnDate = date;
        if(table.equals(table2))
            columnDate = key2;


        // Reads the whole table and compares ids as text, so id 7 matches a row whose id column
        // reads "7"; a NULL id would make idCompare null and throw.
        Cursor cursor = queryAll(table);

        while(cursor.moveToNext())
        {
            final String idCompare = cursor.getString(cursor.getColumnIndex("id"));
            if(idCompare.equals(Integer.toString(id)))
            {
                map.put("id", cursor.getInt(cursor.getColumnIndex("id")));
                // The date column is read as a long and formatted as milliseconds since the epoch
                // in the default locale and time zone, so 0 becomes "1970-01-01 00:00:00" in a UTC
                // zone.
                map.put(columnDate, formatter.format(cursor.getLong(cursor.getColumnIndex(columnDate))));
                map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                map.put("type", cursor.getInt(cursor.getColumnIndex("type")));
                map.put("current_copy_quantity", cursor.getInt(cursor.getColumnIndex("current_copy_quantity")));
                map.put("current_two_sided", cursor.getInt(cursor.getColumnIndex("current_two_sided")));
                map.put("current_pages_per_side", cursor.getInt(cursor.getColumnIndex("current_pages_per_side")));
                map.put("current_collated", cursor.getInt(cursor.getColumnIndex("current_collated")));
                map.put("current_original_type", cursor.getInt(cursor.getColumnIndex("current_original_type")));
                map.put("current_lighten_darken", cursor.getInt(cursor.getColumnIndex("current_lighten_darken")));
                map.put("current_reduce_enlarge", cursor.getInt(cursor.getColumnIndex("current_reduce_enlarge")));
                map.put("current_original_size", cursor.getInt(cursor.getColumnIndex("current_original_size")));
                map.put("current_paper_supply_tray", cursor.getInt(cursor.getColumnIndex("current_paper_supply_tray")));
                map.put("current_supply_paper_size", cursor.getInt(cursor.getColumnIndex("current_supply_paper_size")));
                map.put("current_free_define_zoom", cursor.getInt(cursor.getColumnIndex("current_free_define_zoom")));
                map.put("current_paper_class", cursor.getInt(cursor.getColumnIndex("current_paper_class")));
                map.put("current_large_image", cursor.getInt(cursor.getColumnIndex("current_large_image")));
                map.put("current_small_image", cursor.getInt(cursor.getColumnIndex("current_small_image")));
                map.put("id_card_copy", cursor.getInt(cursor.getColumnIndex("id_card_copy")));
                map.put("default_copying_quantity", cursor.getInt(cursor.getColumnIndex("default_copying_quantity")));
                map.put("default_two_sided", cursor.getInt(cursor.getColumnIndex("default_two_sided")));
                map.put("default_pages_per_side", cursor.getInt(cursor.getColumnIndex("default_pages_per_side")));
                map.put("default_collated", cursor.getInt(cursor.getColumnIndex("default_collated")));
                map.put("default_original_type", cursor.getInt(cursor.getColumnIndex("default_original_type")));
                map.put("default_lighten_darken", cursor.getInt(cursor.getColumnIndex("default_lighten_darken")));
                map.put("default_reduce_enlarge", cursor.getInt(cursor.getColumnIndex("default_reduce_enlarge")));
                map.put("default_original_size", cursor.getInt(cursor.getColumnIndex("default_original_size")));
                map.put("default_paper_supply_tray", cursor.getInt(cursor.getColumnIndex("default_paper_supply_tray")));
                map.put("default_supply_paper_size", cursor.getInt(cursor.getColumnIndex("default_supply_paper_size")));
                map.put("default_free_define_zoom", cursor.getInt(cursor.getColumnIndex("default_free_define_zoom")));
                map.put("default_paper_class", cursor.getInt(cursor.getColumnIndex("default_paper_class")));
                map.put("default_large_image", cursor.getInt(cursor.getColumnIndex("default_large_image")));
                map.put("default_small_image", cursor.getInt(cursor.getColumnIndex("default_small_image")));


            }
        }
        // Runs even when no row matched, logging an empty line; the caller then receives an empty
        // map.
        printRecord(map, cursor);
        cursor.close();
        return map;
    }

    /**
     ** get ID number of last element
     **
     * @param table name of the table
     * @return Int
     */

    public int findMaxId(String table)
    {
        // Uses the same single-aggregate-row scheme as findMinId, so an empty table yields getInt
        // on NULL rather than -1.
        int ID = -1;
        String avalue = "max(id)";
        String sql = "SELECT max(id) FROM " + table;
        Cursor cursor = db.rawQuery(sql, null);

        Log.d("DBManager FindID", table + avalue);
        while(cursor.moveToNext())
        {
            final int pos = cursor.getPosition();
            Log.d("DBManager POS", Integer.toString(pos));
            Log.d("DBManager ID", Integer.toString(cursor.getInt(cursor.getColumnIndex(avalue))));
            ID = cursor.getInt(cursor.getColumnIndex(avalue));
        }

        cursor.close();

        return ID;
    }

    /**
     ** count rows in table, return Int. -1 if error
     **
     * @param table name of the table, JobHistory or NineItem
     * @return Int
     */

    public int countRows(String table)
    {
        // count(*) always yields exactly one row, so a successful query returns the row count, 0
        // for an empty table, and -1 remains only if no row comes back.
        int ID = -1;
        String avalue = "count(*)";
        // Unlike the delete and update statements, this one has its own space after "FROM", so
        // unpadded table names work here too.
        String sql = "SELECT count(*) FROM " + table;
        Cursor cursor = db.rawQuery(sql, null);

        Log.d("DBManager FindID", table + avalue);
        while(cursor.moveToNext())
        {
            final int pos = cursor.getPosition();
            Log.d("DBManager POS", Integer.toString(pos));
            Log.d("DBManager ID", Integer.toString(cursor.getInt(cursor.getColumnIndex(avalue))));
            ID = cursor.getInt(cursor.getColumnIndex(avalue));
        }
        cursor.close();
        return ID;
    }

}
