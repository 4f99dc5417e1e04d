/*
 * Walks through the helper's life cycle under Robolectric and prints what it sees. It configures
 * and initialises the helper with a temporary file, writes a match, its two teams and an outbox
 * entry, and reads the three tables back. It then compacts, reports whether the file exists,
 * finishes and deletes the file. Every handle from GetForWrite or GetForRead goes back through
 * SqliteHelperRelease in a finally block, so a failing insert still releases it.
 */
package com.bravoria.actadigital.data;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example, not a test: Robolectric plays the Android host and hands over a Context; the rest goes
 * through the helper's own calls. Run with: mvn -B test -Dtest=SqliteHelperActaDigitalExample
 */
@RunWith(RobolectricTestRunner.class)
public class SqliteHelperActaDigitalExample {

    @Test
    public void run() throws Exception {
        File file = new File(Files.createTempDirectory("actadigital").toFile(), "acta.db");
        SqliteHelperActaDigital.SqliteHelperInitValues(RuntimeEnvironment.getApplication(), file.getAbsolutePath());
        SqliteHelperActaDigital.SqliteHelperInit();

        SQLiteDatabase db = SqliteHelperActaDigital.SqliteHelperGetForWrite();
        try {
            // The local and visiting team ids E1 and E2 are the same ids given to the two
            // EQUIPOS_PARTIDO rows, both tied to match P1.
            db.execSQL("INSERT INTO PARTIDOS (PART_IDPARTIDO, PART_IDEQUIPO_LOCAL, PART_IDEQUIPO_VISITANTE, PART_DATE, PART_HOUR)"
                    + " VALUES (?, ?, ?, ?, ?)", new Object[] {"P1", "E1", "E2", "20261216", "1930"});
            String equipo = "INSERT INTO EQUIPOS_PARTIDO (EQUIP_IDEQUIPO, EQUIP_IDPARTIDO, EQUIP_NAME) VALUES (?, ?, ?)";
            db.execSQL(equipo, new Object[] {"E1", "P1", "Club Local"});
            db.execSQL(equipo, new Object[] {"E2", "P1", "Club Visitante"});
            // Only the method name and a JSON payload are supplied, and the table's other columns
            // take whatever the schema assigns.
            db.execSQL("INSERT INTO OUTBOX_SYNC (OSYNC_METODO, OSYNC_DATOS) VALUES (?, ?)",
                    new Object[] {"EnviarActa", "{\"partido\":\"P1\"}"});
        } finally {
            SqliteHelperActaDigital.SqliteHelperRelease(db);
        }

        db = SqliteHelperActaDigital.SqliteHelperGetForRead();
        try {
            for (String table : new String[] {"PARTIDOS", "EQUIPOS_PARTIDO", "OUTBOX_SYNC"}) {
                // A null projection, selection and ordering return every column of every row, in
                // the order SQLite yields them.
                try (Cursor c = db.query(table, null, null, null, null, null, null)) {
                    System.out.println(table + ":\n" + DatabaseUtils.dumpCursorToString(c));
                }
            }
        } finally {
            SqliteHelperActaDigital.SqliteHelperRelease(db);
        }

        System.out.println("Compacted: " + SqliteHelperActaDigital.CompactDataBase());
        System.out.println("Database file exists: " + SqliteHelperActaDigital.SqliteHelperExistDatabase());
        SqliteHelperActaDigital.SqliteHelperFinish();
        // deleteDatabase removes the file together with its journal side files. That leaves the
        // directory empty, which the next delete needs, because File.delete fails on a directory
        // that still has entries.
        SQLiteDatabase.deleteDatabase(file);
        file.getParentFile().delete();
    }
}
