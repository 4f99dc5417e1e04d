/*
 * Exercises the helper's static API in the order callers use it: InitValues with a Context and a
 * path, then Init, GetForWrite or GetForRead, Release and Finish. Each test opens a file under its
 * own temporary folder. The @After method calls SqliteHelperFinish because the helper's state is
 * static and outlives the test instance. The cases cover creating a version 6 file, releasing and
 * finishing, reopening after repeated write requests, compaction, and the two string helpers.
 */
package com.bravoria.actadigital.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The helper's calls in the order a caller makes them. Its state is static, so each test ends with SqliteHelperFinish. */
@RunWith(RobolectricTestRunner.class)
public class SqliteHelperActaDigitalTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void finish() {
        SqliteHelperActaDigital.SqliteHelperFinish();
    }

    /**
     * Values must be set before Init, and every test goes through this method to keep that order.
     */
    private void open(String path) {
        SqliteHelperActaDigital.SqliteHelperInitValues(RuntimeEnvironment.getApplication(), path);
        SqliteHelperActaDigital.SqliteHelperInit();
    }

    /**
     * The same file name every time causes no clash, because TemporaryFolder gives each test a
     * fresh root.
     */
    private String newDatabasePath() {
        return new File(folder.getRoot(), "acta.db").getAbsolutePath();
    }

    /**
     * Only the key and both team ids are set. insertOrThrow turns a constraint failure, such as a
     * duplicate id, into an exception that fails the test, where insert would return -1.
     */
    private static void insertMatch(SQLiteDatabase db, String id) {
        ContentValues values = new ContentValues();
        values.put("PART_IDPARTIDO", id);
        values.put("PART_IDEQUIPO_LOCAL", "LOCAL");
        values.put("PART_IDEQUIPO_VISITANTE", "VISITANTE");
        db.insertOrThrow(DataConstants.PARTIDOS_TABLE_NAME, null, values);
    }

    /**
     * ORDER BY makes the result comparable with a fixed expected list.
     */
    private static List<String> matchIds(SQLiteDatabase db) {
        List<String> ids = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT PART_IDPARTIDO FROM PARTIDOS ORDER BY PART_IDPARTIDO", null)) {
            while (c.moveToNext()) ids.add(c.getString(0));
        }
        return ids;
    }

    @Test
    public void newDatabaseIsCreatedAtVersion6WithEveryTable() {
        open(newDatabasePath());
        // No file exists at the path before the first GetForWrite, and the later assertion shows
        // that it appears once the database has been opened and written.
        assertFalse(SqliteHelperActaDigital.SqliteHelperExistDatabase());

        SQLiteDatabase db = SqliteHelperActaDigital.SqliteHelperGetForWrite();
        assertNotNull(db);
        assertEquals(6, db.getVersion());
        List<String> tables = new ArrayList<>();
        // The android% filter drops Android's own metadata table, so only the eight schema tables
        // remain, sorted by name.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? ORDER BY name",
                new String[] {"table", "android%"})) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        assertEquals(Arrays.asList("ACTORES_PARTIDO", "EQUIPOS_PARTIDO", "EVENTOS_PARTIDO", "FIRMAS_PARTIDO",
                "INFORMES_PARTIDO", "OUTBOX_SYNC", "PARTIDOS", "PLANTILLAS_INFORMES"), tables);

        insertMatch(db, "P1");
        assertEquals(Arrays.asList("P1"), matchIds(db));
        assertTrue(SqliteHelperActaDigital.SqliteHelperExistDatabase());
        assertTrue(SqliteHelperActaDigital.IsInitialized());
    }

    @Test
    public void readReleaseAndFinish() {
        open(newDatabasePath());
        insertMatch(SqliteHelperActaDigital.SqliteHelperGetForWrite(), "P1");

        SQLiteDatabase read = SqliteHelperActaDigital.SqliteHelperGetForRead();
        assertEquals(Arrays.asList("P1"), matchIds(read));
        SqliteHelperActaDigital.SqliteHelperRelease(read);
        // Release closes the handle, and a null handle is accepted without error.
        assertFalse(read.isOpen());
        SqliteHelperActaDigital.SqliteHelperRelease(null);

        SqliteHelperActaDigital.SqliteHelperFinish();
        assertFalse(SqliteHelperActaDigital.IsInitialized());
        // After Finish the helper reports itself uninitialised, and GetForRead returns null.
        assertNull(SqliteHelperActaDigital.SqliteHelperGetForRead());
    }

    @Test
    public void writeRequestsPastTheLimitReopenTheDatabase() {
        open(newDatabasePath());
        SQLiteDatabase first = SqliteHelperActaDigital.SqliteHelperGetForWrite();
        insertMatch(first, "P1");

        SQLiteDatabase last = null;
        // With twelve write requests in all, the first handle ends up closed. The latest one is
        // open on the same file, which the P1 row read through it confirms.
        for (int i = 0; i < 11; i++) {
            last = SqliteHelperActaDigital.SqliteHelperGetForWrite();
        }
        assertFalse(first.isOpen());
        assertTrue(last.isOpen());
        assertEquals(Arrays.asList("P1"), matchIds(last));
    }

    @Test
    public void compactKeepsRowsAndFailsWhenTheDatabaseCannotOpen() throws Exception {
        open(newDatabasePath());
        insertMatch(SqliteHelperActaDigital.SqliteHelperGetForWrite(), "P1");
        // Compaction reports true, and the row inserted before it is still readable afterwards.
        assertTrue(SqliteHelperActaDigital.CompactDataBase());
        assertEquals(Arrays.asList("P1"), matchIds(SqliteHelperActaDigital.SqliteHelperGetForRead()));

        // newFile creates a regular file, so a path beneath it can never be opened as a database.
        // open is called again without Finish, and CompactDataBase then reports false.
        open(new File(folder.newFile("plain"), "acta.db").getAbsolutePath());
        assertFalse(SqliteHelperActaDigital.CompactDataBase());
    }

    @Test
    public void truncateStringCutsOnlyPastTheLimit() {
        assertEquals("ABCD", SqliteHelperActaDigital.truncateString("ABCDEF", 4));
        String within = "ABC";
        // A string within the limit comes back as the same instance, not as a copy.
        assertSame(within, SqliteHelperActaDigital.truncateString(within, 4));
    }

    @Test
    public void makePlaceHoldersGivesOneMarkEach() {
        open(newDatabasePath());
        // SqliteHelperMakePlaceHolders is an instance method, so an object is made after open.
        // Counts of zero or below yield an empty string rather than a stray mark.
        SqliteHelperActaDigital helper = new SqliteHelperActaDigital();
        assertEquals("?,?,?", helper.SqliteHelperMakePlaceHolders(3));
        assertEquals("", helper.SqliteHelperMakePlaceHolders(0));
        assertEquals("", helper.SqliteHelperMakePlaceHolders(-1));
    }
}
