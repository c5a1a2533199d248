/*
 * Keeps a usage count for each menu code in a single SQLite table and returns the entries
 * most-used first. existsColumnInTable prepares storage: it creates or recreates the table and,
 * through isTableEmpty and fillTable, reseeds it whenever it does not hold exactly nine rows.
 * addItem inserts an entry with a zero count. getObjMenu reads an entry's count, and
 * updateMenuStats writes back that count plus one, so an update needs an object carrying the
 * stored count. Several methods close the shared database handle, and the next get*Database call
 * reopens it.
 */
package com.belnebex.time.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belnebex.time.Objects.ObjMenu;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "MobilTimeDB";

    // Menu table name
    private static final String TABLE_NAME = "MobilTime";

    // Menu table column names
    private static final String KEY_ID = "id"; // Clave Primaria
    /**
     * Lookup key for reads, updates and deletes; the schema does not make it unique, so each of
     * those acts on every row with the same code.
     */
    private static final String KEY_CODIGO = "codigo"; //codigo del menu
    private static final String KEY_CONTEO = "conteo"; // Cantidad de usos del menu
    private static final String KEY_DESCRIPCION = "descripcion"; // descripcion del menu

    public DatabaseHandler(Context context) {
        // Raising the version makes onUpgrade drop and recreate the table, which loses every
        // stored count.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, so the table starts empty until
        // fillTable seeds it.
        createTable(db);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Create tables again
        onCreate(db);
    }

    // Adding new menu item
    public String addItem(ObjMenu om) {

        // Getting writable database
        SQLiteDatabase db = this.getWritableDatabase();


        // Creating content values
        ContentValues tablevalues = new ContentValues();
        tablevalues.put(KEY_CODIGO, om.getCodigo()); // Menu codigo
        // Every new row starts at zero uses.
        tablevalues.put(KEY_CONTEO, 0); // Menu conteo
        tablevalues.put(KEY_DESCRIPCION, om.getDescripcion()); // Menu descripcion

        // Inserting Row
        long item = db.insert(TABLE_NAME, null, tablevalues);
        // closing connection
        db.close();

        // insert returns the new row id, or -1 when the insert fails.
        if(item!=-1){
            return "Inserción exitosa";
        }else{
            return "Ocurrió un error";
        }
    }

    // Getting single menu item
    public ObjMenu getObjMenu(String cod) {
        // The returned object always carries the requested code; when no row matches, its count
        // and description stay as a new ObjMenu has them.
        ObjMenu ob = new ObjMenu();
        Cursor cursor = null;
        try {
                        SQLiteDatabase db = this.getReadableDatabase();
            // Only conteo and descripcion are selected, so they sit at indexes 0 and 1 below; if
            // several rows share the code, only the first is read.
            cursor = db.query( TABLE_NAME, new String[] { KEY_CONTEO,KEY_DESCRIPCION}, KEY_CODIGO + "=? ", new String[] { String.valueOf(cod)}, null, null, null, null);

            if (cursor != null)
                cursor.moveToFirst();

            ob.setCodigo(cod);
            if(cursor.getCount()==0) {

            }else{
                    ob.setConteo(Integer.parseInt(cursor.getString(0)));
                    ob.setDescripcion(cursor.getString(1));
            }
        } catch (Exception e)
        {
            // Any failure is logged and the object is still returned with whatever fields were set
            // before it.
            Log.e( "Error getMov",e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ob;
    }

    // Getting all menu items, most used first
    public List<ObjMenu> getStats() {
        List<ObjMenu> menuList = new ArrayList<ObjMenu>();
        // Select All Query
        String selectQuery = "SELECT " + KEY_CODIGO + ", " + KEY_DESCRIPCION + ", " +  KEY_CONTEO + " FROM " + TABLE_NAME +" order by "+KEY_CONTEO+" Desc";

        SQLiteDatabase db = this.getReadableDatabase();


        try {
        Cursor cursor = db.rawQuery(selectQuery, null);


        // looping through all rows and adding to list

        try {
                // moveToFirst is false on an empty table, so an empty list is returned.
                if (cursor.moveToFirst()) {
                    do {
                        ObjMenu ob = new ObjMenu();
                        ob.setCodigo(cursor.getString(0));
                        ob.setDescripcion(cursor.getString(1));
                        ob.setConteo(Integer.parseInt(cursor.getString(2)));
                        menuList.add(ob);
                    } while (cursor.moveToNext());
                }
        } finally {
            try {
                cursor.close();
            } catch (Exception error) {
                Log.d("DB", error.getMessage());
            }
        }
        } finally {
            try {
                // Closing here means the next caller's get*Database reopens the database.
                db.close();
            } catch (Exception error) {

            }
        }

        return menuList;
    }

    /**
     * Sets the stored count to ob.getConteo()+1 rather than incrementing it in SQL, so ob must
     * carry the current count, for example from getObjMenu: a stored 4 becomes 5.
     */
    public String updateMenuStats(ObjMenu ob) {

        // Getting writable database as we are making update operations
        SQLiteDatabase db = this.getWritableDatabase();

        // Updating Row
        ContentValues cv = new ContentValues();
        cv.put(KEY_CONTEO, ob.getConteo()+1);

        long item = db.update(TABLE_NAME, cv, KEY_CODIGO + " = ? ", new String[]{ob.getCodigo()});

        // closing connection
        db.close();
        // update returns the number of rows changed, so an unknown code gives 0 and reports an
        // error.
        if(item>0){
            return "Actualización exitosa";
        }else{
            return "Ocurrió un error";
        }
    }

    /**
     * Plain CREATE TABLE fails in SQLite if the table already exists, so callers either check for
     * it first or drop it before calling this.
     */
    public void createTable(SQLiteDatabase db){
        // Menu table schema
        String CREATE_STATS_TABLE = "CREATE TABLE "+TABLE_NAME+"("
                + KEY_ID + " INTEGER PRIMARY KEY  " + " AUTOINCREMENT," + KEY_CODIGO + " TEXT," + KEY_CONTEO + " INTEGER,"
                + KEY_DESCRIPCION + " TEXT " +")";

        db.execSQL(CREATE_STATS_TABLE);

    }

    /**
     * Unlike dropDB, this drop has no IF EXISTS, so it fails when the table is missing.
     */
    public void dropTable(){

        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("DROP table "+TABLE_NAME);
    }

    /**
     * The code is bound as a parameter; every row with that code is deleted, and SQLite errors are
     * only logged.
     */
    public void deleteRow(String cod){
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String deleteQuery = "Delete FROM " + TABLE_NAME + " where " + KEY_CODIGO + "=?";
            db.execSQL(deleteQuery, new Object[]{cod});
        } catch (SQLiteException e) {
            Log.d("Error", e.getMessage());
        }}

    public void dropDB(){

        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
    }

    // Recreates the table when the column is missing and refills it when it does not hold the full menu
    public boolean existsColumnInTable(String columnToCheck) {
        // Returns true only when the table already existed with the column; it returns false after
        // creating or recreating the table, or after an exception.
        Cursor cursor = null;
        SQLiteDatabase mDb= null;
        try {


                mDb = this.getReadableDatabase();
                if(!isTableExists(TABLE_NAME)){
                    createTable(mDb);
                    return false;
                }
                // LIMIT 0 fetches no rows, but the cursor still reports the column names that
                // getColumnIndex checks.
                cursor = mDb.rawQuery("SELECT * FROM " + TABLE_NAME + " LIMIT 0", null);
                if (cursor.getColumnIndex(columnToCheck) != -1) {
                    cursor.getCount();
                    return true;
                }else{
                    // Dropping and recreating leaves an empty table with the current schema.
                    dropTable();
                    createTable(mDb);
                    return false;
                }
        } catch (Exception Exp) {
            Log.d("ExistColumnTable", Exp.getMessage());
            return false;
        } finally {

            // Runs on every return path, including the exception path. Seven rows make
            // isTableEmpty reset the table and return true, and fillTable then inserts nine rows;
            // nine rows leave everything as it is.
            if(isTableEmpty(TABLE_NAME)){
                fillTable();
            }
            if(cursor!=null){
                cursor.close();
            }
        }
    }
    private boolean isTableExists(String tableName) {
        // Checks sqlite_master for a schema entry with this table name.
        Cursor cursor = getReadableDatabase().rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }
    // Any row count other than the nine menu items resets the table
    private boolean isTableEmpty(String table){
        SQLiteDatabase mDb = this.getReadableDatabase();
        Cursor cc = mDb.rawQuery("select * from "+table, null);
        if (cc != null) {
           // Nine is the number of rows fillTable inserts, so only a fully seeded table counts as
           // filled.
           if(cc.getCount() == 9){
                cc.close();
                return false;
           }else{
                cc.close();
                // The table is emptied before returning true so that fillTable's nine inserts do
                // not add to leftover rows.
                dropTable();
                createTable(mDb);
           }
        }
        return true;
    }

    /**
     * Seeds codes 01 to 09; each addItem call opens and closes the writable database.
     */
    private void fillTable(){

        addItem(new ObjMenu("01","Venta Tae"));
        addItem(new ObjMenu("02","Traspaso"));
        addItem(new ObjMenu("03","Saldo"));
        addItem(new ObjMenu("04","Restablecer Nip"));
        addItem(new ObjMenu("05","Cambiar Nip"));
        addItem(new ObjMenu("06","Desbloquear"));
        addItem(new ObjMenu("07","Consulta"));
        addItem(new ObjMenu("08","Deposito"));
        addItem(new ObjMenu("09","Proximamente"));


    }





}
