/*
 * Checks that the CREATE statements and version number in DataConstants describe the same schema
 * that the helper builds on disk. The helper is pointed at a file in a temporary folder,
 * initialised and opened for writing. Each constant CREATE statement is then run on a separate
 * in-memory database, and the two databases' column lists are compared table by table. The finally
 * block releases the helper's static state so later tests start from nothing.
 */
package com.bravoria.actadigital.data;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DataConstants against the schema that the helper creates. */
@RunWith(RobolectricTestRunner.class)
public class DataConstantsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Gives one string per column in declared order, holding name, declared type, NOT NULL flag
     * and primary-key position. Order, types and constraints must therefore all match, while
     * default values are not compared.
     */
    private static List<String> tableInfo(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                columns.add(c.getString(c.getColumnIndexOrThrow("name")) + " " + c.getString(c.getColumnIndexOrThrow("type"))
                        + " notnull=" + c.getInt(c.getColumnIndexOrThrow("notnull")) + " pk=" + c.getInt(c.getColumnIndexOrThrow("pk")));
            }
        }
        return columns;
    }

    @Test
    public void createStatementsAndVersionMatchTheHelper() {
        SqliteHelperActaDigital.SqliteHelperInitValues(RuntimeEnvironment.getApplication(),
                new File(folder.getRoot(), "acta.db").getAbsolutePath());
        SqliteHelperActaDigital.SqliteHelperInit();
        SQLiteDatabase helperDb = SqliteHelperActaDigital.SqliteHelperGetForWrite();
        // A null path gives an in-memory database that receives only the constant statements, so
        // nothing the helper does beyond them can enter the comparison.
        SQLiteDatabase constantsDb = SQLiteDatabase.create(null);
        try {
            // A version constant that differs from what the helper stamps on the file fails here,
            // before any table is checked.
            assertEquals(DataConstants.SQL_DATABASE_VERSION, helperDb.getVersion());
            String[][] creates = {
                    {DataConstants.PARTIDOS_TABLE_NAME, DataConstants.SQL_CREATE_PARTIDOS},
                    {DataConstants.EQUIPOS_PARTIDO_TABLE_NAME, DataConstants.SQL_CREATE_EQUIPOS_PARTIDO},
                    {DataConstants.ACTORES_PARTIDO_TABLE_NAME, DataConstants.SQL_CREATE_ACTORES_PARTIDO},
                    {DataConstants.EVENTOS_PARTIDO_TABLE_NAME, DataConstants.SQL_CREATE_EVENTOS_PARTIDO},
                    {DataConstants.INFORMES_PARTIDO_TABLE_NAME, DataConstants.SQL_CREATE_INFORMES_PARTIDO},
                    {DataConstants.FIRMAS_PARTIDO_TABLE_NAME, DataConstants.SQL_CREATE_FIRMAS_PARTIDO},
                    {DataConstants.PLANTILLAS_INFORMES_TABLE_NAME, DataConstants.SQL_CREATE_PLANTILLAS_INFORMES},
                    {DataConstants.OUTBOX_SYNC_TABLE_NAME, DataConstants.SQL_CREATE_OUTBOX_SYNC},
            };
            for (String[] create : creates) {
                constantsDb.execSQL(create[1]);
                // The table name is the assertion message, so a failure names the table whose
                // columns diverge.
                assertEquals(create[0], tableInfo(helperDb, create[0]), tableInfo(constantsDb, create[0]));
            }
        } finally {
            constantsDb.close();
            SqliteHelperActaDigital.SqliteHelperFinish();
        }
    }
}
