/*
 * Stores and reads PicaItem records in one SQLite table named Pica, using the platform
 * open-helper. onCreate builds the table, and onUpgrade drops and rebuilds it, so stored rows are
 * lost on a version upgrade. insertPicas writes a batch in one transaction and replaces rows that
 * share a Name. queryByBranch reads back one branch's rows as new PicaItem objects. The column
 * names written and read must match the CREATE TABLE text exactly.
 */
package com.bravono.cupphotoframes.pica.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.PicaItem;

import java.util.ArrayList;

public class PicaDbHelper extends SQLiteOpenHelper {
    /**
     * Database file name and schema version 1; raising the version makes the helper call
     * onUpgrade, which empties the table.
     */
    public PicaDbHelper(final Context context) {
        super(context, "MyPicaDB", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // Name is the only UNIQUE column, so it is the key that CONFLICT_REPLACE in insertPicas
        // matches on; picaId has no constraint and may repeat.
        sqLiteDatabase.execSQL("CREATE TABLE Pica(picaId TEXT, Name TEXT UNIQUE," +
            "branch TEXT," +
            "resUrl TEXT," +
            "resFormat TEXT," +
            "resPreviewUrl TEXT," +
            "resPreviewFormat TEXT)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Pica");
        onCreate(sqLiteDatabase);
    }

    /**
     * Writes all items in one transaction. Returns true when the loop and commit finish without
     * throwing, which includes an empty list. Returns false if anything throws, with nothing
     * written.
     */
    public boolean insertPicas(final ArrayList<PicaItem> resList) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();

            db.beginTransaction();

            for (int i = 0; i < resList.size(); i++) {
                // A fresh ContentValues per item, so no column value carries over from the
                // previous item.
                final ContentValues contentValues = new ContentValues();
                contentValues.put("picaId", resList.get(i).getPicaId());
                contentValues.put("Name", resList.get(i).getName());
                contentValues.put("branch", resList.get(i).getBranch());
                contentValues.put("resUrl", resList.get(i).getResUrl());
                contentValues.put("resFormat", resList.get(i).getResFormat());
                contentValues.put("resPreviewUrl", resList.get(i).getResPreviewUrl());
                contentValues.put("resPreviewFormat", resList.get(i).getResPreviewFormat());

                // An existing row with the same Name is deleted and this one inserted, so writing
                // the same list twice still leaves one row per name. The nullColumnHack argument
                // only matters for empty values, and every call here puts seven columns.
                db.insertWithOnConflict("Pica", "Name", contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            }

            // Marking success before endTransaction is what makes endTransaction commit instead of
            // rolling back.
            db.setTransactionSuccessful();
            db.endTransaction();

            return true;
        } catch (final Exception e) {
            // A throw inside the loop leaves the transaction open: end it, so nothing is committed
            // and the connection is free for later writes.
            if (db != null && db.inTransaction()) db.endTransaction();
            return false;
        }
    }

    public ArrayList<PicaItem> queryByBranch(final String branch) {
        final ArrayList<PicaItem> resList = new ArrayList<>();

        final SQLiteDatabase db = this.getReadableDatabase();
        // Exact match on branch, case-sensitive under SQLite's default text comparison; a null
        // column list returns every column.
        final Cursor cursor = db.query("Pica", null, "branch=?", new String[]{branch}, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes are looked up by the names used in onCreate, so a renamed column
                // must change in both places.
                final String picaId = cursor.getString(cursor.getColumnIndex("picaId"));
                final String name = cursor.getString(cursor.getColumnIndex("Name"));
                final String branch1 = cursor.getString(cursor.getColumnIndex("branch"));
                final String resUrl = cursor.getString(cursor.getColumnIndex("resUrl"));
                final String resFormat = cursor.getString(cursor.getColumnIndex("resFormat"));
                final String resPreviewUrl = cursor.getString(cursor.getColumnIndex("resPreviewUrl"));
                final String resPreviewFormat = cursor.getString(cursor.getColumnIndex("resPreviewFormat"));

                resList.add(new PicaItem(picaId, name, branch1, resUrl, resFormat, resPreviewUrl, resPreviewFormat));
            }
            cursor.close();
        }

        // Returns an empty list when no row has this branch.
        return resList;
    }
}
