/*
 * Builds database files the way older versions left them, using DataConstants' column lists as
 * untyped table definitions, stamps an old user_version and closes them. It then opens the files
 * through the helper to check the upgrade. Each table gets one row whose cells hold their own
 * column names, so after the upgrade every old column can be checked by value and every added
 * column checked for null. openFile sets the shared path field that openThroughHelper later hands
 * to the helper, so they must run in that order. The @After method finishes the helper's static
 * state.
 */
package com.bravoria.actadigital.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Files of older versions, built as DataConstants' column lists describe them, opened through the helper. */
@RunWith(RobolectricTestRunner.class)
public class SqliteHelperActaDigitalUpgradeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String path;

    @After
    public void finish() {
        SqliteHelperActaDigital.SqliteHelperFinish();
    }

    private SQLiteDatabase openFile() {
        path = new File(folder.getRoot(), "acta.db").getAbsolutePath();
        return SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    private SQLiteDatabase openThroughHelper() {
        SqliteHelperActaDigital.SqliteHelperInitValues(RuntimeEnvironment.getApplication(), path);
        SqliteHelperActaDigital.SqliteHelperInit();
        return SqliteHelperActaDigital.SqliteHelperGetForWrite();
    }

    /**
     * Spaces are stripped before splitting, so "A, B" gives A and B. A list carrying types would
     * fuse name and type into one key, which is why these lists hold bare column names.
     */
    private static String[] columns(String list) {
        return list.replace(" ", "").split(",");
    }

    /** One row whose every column holds the column's own name. */
    private static void insertRow(SQLiteDatabase db, String table, String list) {
        ContentValues values = new ContentValues();
        for (String column : columns(list)) values.put(column, column);
        db.insertOrThrow(table, null, values);
    }

    /**
     * Expects exactly one row. Every listed column must still hold its own name, and each named
     * extra column must be null, which is how a column added by the upgrade shows up.
     */
    private static void assertRow(SQLiteDatabase db, String table, String list, String... nullColumns) {
        try (Cursor c = db.query(table, null, null, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            for (String column : columns(list)) assertEquals(column, c.getString(c.getColumnIndexOrThrow(column)));
            for (String column : nullColumns) assertTrue(column, c.isNull(c.getColumnIndexOrThrow(column)));
        }
    }

    /**
     * Counts sqlite_master entries of type table with that exact name, so only a real table
     * counts, not an index or a view.
     */
    private static boolean hasTable(SQLiteDatabase db, String table) {
        return DatabaseUtils.longForQuery(db, "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] {table}) == 1;
    }

    /** A version 1 file; INFORMES_PARTIDO is left out when withInformes is false. */
    private void writeVersion1File(boolean withInformes) {
        // Setting user_version to 1 and closing the handle lets the helper meet the file unopened,
        // with its upgrade still to run.
        SQLiteDatabase db = openFile();
        db.execSQL("CREATE TABLE PARTIDOS (" + DataConstants.SQL_FIELDS_ALTER_PARTIDOS_V2_3 + ")");
        insertRow(db, "PARTIDOS", DataConstants.SQL_FIELDS_ALTER_PARTIDOS_V2_3);
        if (withInformes) {
            db.execSQL("CREATE TABLE INFORMES_PARTIDO (" + DataConstants.SQL_FIELDS_ALTER_INFORMES_PARTIDO_V1_2 + ")");
            insertRow(db, "INFORMES_PARTIDO", DataConstants.SQL_FIELDS_ALTER_INFORMES_PARTIDO_V1_2);
        }
        db.execSQL("CREATE TABLE FIRMAS_PARTIDO (" + DataConstants.SQL_FIELDS_ALTER_FIRMAS_PARTIDO_V4_5 + ")");
        insertRow(db, "FIRMAS_PARTIDO", DataConstants.SQL_FIELDS_ALTER_FIRMAS_PARTIDO_V4_5);
        db.setVersion(1);
        db.close();
    }

    @Test
    public void version1FileIsUpgradedWithItsRows() {
        // This builds the full version 1 file, including INFORMES_PARTIDO.
        writeVersion1File(true);

        SQLiteDatabase db = openThroughHelper();
        assertNotNull(db);
        // The helper hands back a handle already at version 6, with PLANTILLAS_INFORMES created
        // during the upgrade.
        assertEquals(6, db.getVersion());
        assertTrue(hasTable(db, "PLANTILLAS_INFORMES"));
        // The three added PARTIDOS columns, INF_PLANTILLA_ID and the two added FIRMAS_PARTIDO
        // columns must be null, while every older value survives unchanged.
        assertRow(db, "PARTIDOS", DataConstants.SQL_FIELDS_ALTER_PARTIDOS_V2_3,
                "PART_NUMLICENSESALLOWED", "PART_MAXTEAMFOLLOWERS", "PART_MAXNONPARTICIPANTPLAYERS");
        assertRow(db, "INFORMES_PARTIDO", DataConstants.SQL_FIELDS_ALTER_INFORMES_PARTIDO_V1_2, "INF_PLANTILLA_ID");
        assertRow(db, "FIRMAS_PARTIDO", DataConstants.SQL_FIELDS_ALTER_FIRMAS_PARTIDO_V4_5, "FIR_PERIODO", "FIR_ALINEACION");
    }

    @Test
    public void version5FileKeepsEveryMatchValue() {
        // The table already uses the current CREATE statement and only the stamped version says 5,
        // so just the step from 5 to 6 runs.
        SQLiteDatabase file = openFile();
        file.execSQL(DataConstants.SQL_CREATE_PARTIDOS);
        insertRow(file, "PARTIDOS", DataConstants.SQL_FIELDS_ALTER_PARTIDOS_V5_6);
        file.setVersion(5);
        file.execSQL("PRAGMA auto_vacuum = NONE"); // freed pages then stay in the file until a VACUUM
        file.execSQL("VACUUM");
        file.close();

        SQLiteDatabase db = openThroughHelper();
        assertEquals(6, db.getVersion());
        assertRow(db, "PARTIDOS", DataConstants.SQL_FIELDS_ALTER_PARTIDOS_V5_6);
        // The pages of the dropped tmp_PARTIDOS are given back by the VACUUM after the upgrade.
        assertEquals(0, DatabaseUtils.longForQuery(db, "PRAGMA freelist_count", null));
    }

    @Test
    public void failedUpgradeRollsBackAndReports() {
        // INFORMES_PARTIDO is left out, and that alone is enough to make the upgrade fail.
        writeVersion1File(false);

        // The failure reaches the caller of GetForWrite as null rather than as an exception.
        assertNull(openThroughHelper());
        // The helper's state is finished before the file is reopened read-only, so the check below
        // reads it without the helper in between.
        SqliteHelperActaDigital.SqliteHelperFinish();
        SQLiteDatabase file = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        // The version is still 1, the new table is absent and the PARTIDOS row is intact, so the
        // partial upgrade was rolled back as a whole.
        assertEquals(1, file.getVersion());
        assertFalse(hasTable(file, "PLANTILLAS_INFORMES"));
        assertRow(file, "PARTIDOS", DataConstants.SQL_FIELDS_ALTER_PARTIDOS_V2_3);
        file.close();

        SqliteHelperActaDigital helper = new SqliteHelperActaDigital();
        // On an instance, getWritableDatabase surfaces the same failure as an SQLException
        // carrying the helper's message prefix.
        SQLException error = assertThrows(SQLException.class, helper::getWritableDatabase);
        assertTrue(error.getMessage(), error.getMessage().startsWith("Error actualizando Base de Datos"));
        // close releases whatever the failed open left on this instance.
        helper.close();
    }
}
