/*
 * Keeps a one-table SQLite history of integer question ids. insertSeenQuestion adds one row per
 * call, getSeenQuestionIds reads every row back as text, and DeleteAllRows empties the table. The
 * table is created the first time the database is opened.
 */
package melvenia.unpopularopinions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The local history of questions already seen: one table of question ids.
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "SeenQuestions.db";
    public static final String TABLE_NAME = "seen";
    public static final String COLUMN_ID = "id";

    public DBHelper(Context context) {
        // Version 1: raising this number runs onUpgrade, which drops the table and with it the
        // whole history.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key or unique constraint, so inserting the same id twice stores two
        // rows and that id is read back twice.
        db.execSQL("create table " + TABLE_NAME + " (" + COLUMN_ID + " integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + TABLE_NAME);
        onCreate(db);
    }

    /** Records the question with this id as seen. */
    public void insertSeenQuestion(int id) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /** The ids of the questions seen, as text. */
    public ArrayList<String> getSeenQuestionIds() {
        ArrayList<String> ids = new ArrayList<String>();
        // No ORDER BY is requested, so the order of the ids is whatever SQLite returns.
        Cursor res = getReadableDatabase().query(TABLE_NAME, new String[]{COLUMN_ID}, null, null, null, null, null);
        while (res.moveToNext()) {
            // getString on the integer column gives its decimal text, so a stored 12 is read back
            // as "12".
            ids.add(res.getString(0));
        }
        res.close();
        return ids;
    }

    /** Clears the history. */
    public void DeleteAllRows() {
        getWritableDatabase().delete(TABLE_NAME, null, null);
    }
}
