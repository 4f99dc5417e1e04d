/*
 * Creates, migrates and hands out the app's local SQLite database through one shared
 * SQLiteOpenHelper kept in static state. Callers first store the file path and context with
 * SqliteHelperInitValues, then build the helper with SqliteHelperInit. The file is opened only on
 * the first get call, when onCreate builds the eight tables or onUpgrade migrates an older file
 * step by step. Each get call bumps a shared counter, and a write request that finds it above ten
 * closes and rebuilds the helper. Handles are closed with SqliteHelperRelease, and after an
 * upgrade onOpen compacts the file with VACUUM.
 */
package com.bravoria.actadigital.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * The static methods below work only on the one object held in instance, while the constructor
 * stays public and reads the static values set beforehand.
 */
public class SqliteHelperActaDigital extends SQLiteOpenHelper {

    /**
     * Passed as the database name to SQLiteOpenHelper and also checked as a plain file path by
     * SqliteHelperExistDatabase; it is set only through SqliteHelperInitValues.
     */
    private static String databasePath = "";
    /**
     * Context handed to each new helper; it stays referenced from this static field until
     * SqliteHelperInitValues replaces it.
     */
    private static Context databaseContext;
    /**
     * Never assigned in this class, so it stays null and every helper uses SQLite's default cursor
     * factory.
     */
    private static SQLiteDatabase.CursorFactory databaseCursorFactory;
    /**
     * The shared helper: SqliteHelperInit replaces it and SqliteHelperFinish closes and clears it.
     * While it is null, the get methods return null because the resulting exception is caught.
     */
    private static SqliteHelperActaDigital instance;
    /**
     * True between SqliteHelperInit and SqliteHelperFinish; it says the helper object exists, not
     * that the file has been opened.
     */
    private static boolean isInitialized;
    /**
     * Public monitor object created by the first constructor call and kept across helper rebuilds;
     * it is null until some helper has been constructed, and nothing in this class synchronizes on
     * it.
     */
    public static Object lock = null;
    static Boolean lockObject = false;
    /**
     * Threshold for the request counter: SqliteHelperGetForWrite rebuilds the helper once the
     * count exceeds this value, that is when it has reached 11.
     */
    private static int MAX_CONSULTAS_CLOSE_DATABASE = 10;
    /**
     * Counts get calls of both kinds, but only SqliteHelperGetForWrite resets it. Example: from 0,
     * ten writes and one read leave it at 11; the next write rebuilds the helper, resets to 0 and
     * then counts itself, leaving 1.
     */
    private static int iConsultasCloseDatabase = 0;
    /**
     * Per-instance flag set by onUpgrade and consumed by onOpen; a helper rebuilt by
     * SqliteHelperInit starts with it false, so only the helper that ran the upgrade compacts.
     */
    private boolean bCompactarAlAbrir = false;

    public SqliteHelperActaDigital() {

        // Reads the static path and context, so SqliteHelperInitValues must be called before this.
        // SQL_DATABASE_VERSION must be raised whenever the schema changes, or onUpgrade never runs
        // on existing installs.
        super(databaseContext, databasePath, databaseCursorFactory,
        DataConstants.SQL_DATABASE_VERSION);

        // The monitor is created once; later helpers built by SqliteHelperInit find it non-null
        // and reuse the same object.
        if( lock == null){
            lock = new Object();
        }

    }

    /**
     * Called by SQLiteOpenHelper on the first open of a file that has no schema yet, inside the
     * helper's own transaction. The nested transaction here means any failed statement rolls back
     * every table created so far, so a partial schema is never committed.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.beginTransaction();
        try {
            String sSentencia;

            //**********************PARTIDOS****************************
            sSentencia = "CREATE TABLE PARTIDOS( "
                    + "PART_IDPARTIDO nvarchar(50) NOT NULL, "
                    + "PART_GAMEID nvarchar(50) NULL, "
                    + "PART_IDEQUIPO_LOCAL nvarchar(50) NOT NULL, "
                    + "PART_IDEQUIPO_VISITANTE nvarchar(50) NOT NULL, "
                    + "PART_LOCALTEAMCOLOR nvarchar(50) NULL, "
                    + "PART_VISITINGTEAMCOLOR nvarchar(50) NULL, "
                    + "PART_SEASON nvarchar(100) NULL, "
                    + "PART_WEEK nvarchar(50) NULL, "
                    + "PART_GAMENUMBER nvarchar(50) NULL, "
                    + "PART_IDPABELLON nvarchar(50) NULL, "
                    + "PART_ARENAID nvarchar(50) NULL, "
                    + "PART_NOMBRE_PABELLON nvarchar(100) NULL, "
                    + "PART_DATE char(8) NULL, "
                    + "PART_HOUR char(4) NULL, "
                    + "PART_IDTEMPLATECONFIG nvarchar(50) NULL, "
                    + "PART_DESCTEMPLATECONFIG nvarchar(100) NULL, "
                    + "PART_NUMCUARTOS INTEGER NULL, "
                    + "PART_MINCUARTO INTEGER NULL, "
                    + "PART_MINEXTRATIME INTEGER NULL, "
                    + "PART_NUMEXTRATIMES INTEGER NULL, "
                    + "PART_NUMFOULSELIM INTEGER NULL, "
                    + "PART_NUMPERIDOSCHANGE INTEGER NULL, "
                    + "PART_NUMLICENSESALLOWED INTEGER NULL, "
                    + "PART_MAXTEAMFOLLOWERS INTEGER NULL, "
                    + "PART_MAXNONPARTICIPANTPLAYERS INTEGER NULL, "
                    + "PART_TEMPLATE_VALUES nvarchar(255) NULL, "
                    + "PART_COMISSIONER nvarchar(100) NULL, "
                    + "PART_MARKER nvarchar(100) NULL, "
                    + "PART_MARKERASSISTANT nvarchar(100) NULL, "
                    + "PART_SHOTCLOCKOPERATOR nvarchar(100) NULL, "
                    + "PART_TIMEKEEPER nvarchar(100) NULL, "
                    + "PART_SCOREBOARDCODE nvarchar(50) NULL, "
                    + "PART_IDARBITRO_1 nvarchar(50) NULL, "
                    + "PART_IDARBITRO_2 nvarchar(50) NULL, "
                    + "PART_IDARBITRO_3 nvarchar(50) NULL, "
                    + "PART_SIGUIENTE_POSESION nvarchar(50) NULL, "
                    + "PART_LOCAL_LEFT char(1) NULL, "
                    + "PART_STATUS nvarchar(10) NULL, "
                    + "PART_ORIGEN char(1) NULL, "
                    + "PART_STAMP_ULTIMA_MOD char(14) NULL, "
                    + "PART_IDDEVICE nvarchar(50) NULL, "
                    + "PART_RETR int NULL, "
                    + "PRIMARY KEY (\"PART_IDPARTIDO\")"
                    + ")";

            // The nvarchar and char sizes are only type names to SQLite: the columns get TEXT
            // affinity and longer values are stored whole. PART_IDPARTIDO alone is the key, so a
            // second row with the same match id violates it.
            db.execSQL(sSentencia);

            //**********************EQUIPOS PARTIDO****************************
            sSentencia = "CREATE TABLE EQUIPOS_PARTIDO( "
                    + "EQUIP_IDEQUIPO nvarchar(50) NOT NULL, "
                    + "EQUIP_IDPARTIDO nvarchar(50) NOT NULL, "
                    + "EQUIP_TEAMID nvarchar(50) NULL, "
                    + "EQUIP_NAME nvarchar(100) NULL, "
                    + "EQUIP_SHORTNAME nvarchar(50) NULL, "
                    + "EQUIP_COLOR nvarchar(50) NULL, "
                    + "EQUIP_COLORRGB nvarchar(10) NULL, "
                    + "EQUIP_IDENTRENADOR nvarchar(50) NULL, "
                    + "EQUIP_IDDELEGADO nvarchar(50) NULL, "
                    + "EQUIP_IDASISTENTE nvarchar(50) NULL, "
                    + "EQUIP_RETR int NULL, "
                    + "PRIMARY KEY (\"EQUIP_IDEQUIPO\",\"EQUIP_IDPARTIDO\")"
                    + ")";

            // Keyed by team and match id together, so the same EQUIP_IDEQUIPO can appear once for
            // each EQUIP_IDPARTIDO value.
            db.execSQL(sSentencia);

            //**********************ACTORES PARTIDO****************************
            sSentencia = "CREATE TABLE ACTORES_PARTIDO( "
                    + "ACTOR_IDACTOR nvarchar(50) NOT NULL, "
                    + "ACTOR_IDPARTIDO nvarchar(50) NOT NULL, "
                    + "ACTOR_IDEQUIPO nvarchar(50) NULL, "
                    + "ACTOR_LICENSEID nvarchar(50) NULL, "
                    + "ACTOR_LICENSEROLDESCRIPTION nvarchar(100) NULL, "
                    + "ACTOR_LICENSEROLID nvarchar(50) NULL, "
                    + "ACTOR_LICENSETYPEDESCRIPTION nvarchar(100) NULL, "
                    + "ACTOR_LICENSETYPEID nvarchar(50) NULL, "
                    + "ACTOR_NAME nvarchar(100) NULL, "
                    + "ACTOR_SHORTNAME nvarchar(100) NULL, "
                    + "ACTOR_NUMBER nvarchar(3) NULL, "
                    + "ACTOR_CONVOCADO char(1) NULL, "
                    + "ACTOR_CAPTAIN char(1) NULL, "
                    + "ACTOR_STARTING char(1) NULL, "
                    + "ACTOR_ORIGEN char(1) NULL, "
                    + "ACTOR_RETR int NULL, "
                    + "PRIMARY KEY (\"ACTOR_IDACTOR\",\"ACTOR_IDPARTIDO\")"
                    + ")";

            // ACTOR_IDEQUIPO is nullable and outside the key, so a row is unique per actor and
            // match regardless of the team it is linked to.
            db.execSQL(sSentencia);

            //**********************EVENTOS PARTIDO****************************
            sSentencia = "CREATE TABLE EVENTOS_PARTIDO( "
                    + "EVENT_IDJUGADA int NOT NULL, "
                    + "EVENT_IDEVENTO int NOT NULL, "
                    + "EVENT_IDPARTIDO nvarchar(50) NOT NULL, "
                    + "EVENT_NUMORDEN int NOT NULL, "
                    + "EVENT_NUMSUBORDEN int NOT NULL, "
                    + "EVENT_TIPO int NOT NULL, "
                    + "EVENT_DESCRIPCION nvarchar(100) NULL, "
                    + "EVENT_REFERENCIA int NULL, "
                    + "EVENT_IDEQUIPO nvarchar(50) NULL, "
                    + "EVENT_IDJUGADOR nvarchar(50) NULL, "
                    + "EVENT_DORSAL_JUGADOR nvarchar(3) NULL, "
                    + "EVENT_NOMBRE_JUGADOR nvarchar(200) NULL, "
                    + "EVENT_TIROS_LIBRES nvarchar(50) NULL, "
                    + "EVENT_COORD_X nvarchar(50) NULL, "
                    + "EVENT_COORD_Y nvarchar(50) NULL, "
                    + "EVENT_STAMP nvarchar(14) NULL, "
                    + "EVENT_RELOJ_APP nvarchar(4) NULL, "
                    + "EVENT_RELOJ_PROTOCOLO nvarchar(4) NULL, "
                    + "EVENT_METADATA nvarchar(500) NULL, "
                    + "EVENT_ARBITRO_1 nvarchar(50) NULL, "
                    + "EVENT_ARBITRO_2 nvarchar(50) NULL, "
                    + "EVENT_ARBITRO_3 nvarchar(50) NULL, "
                    + "EVENT_WARNING int NULL, "
                    + "EVENT_RETR int NULL, "
                    + "PRIMARY KEY (\"EVENT_IDJUGADA\",\"EVENT_IDEVENTO\",\"EVENT_IDPARTIDO\")"
                    + ")";

            // Keyed by EVENT_IDJUGADA, EVENT_IDEVENTO and match id, so one jugada value can hold
            // several event rows. EVENT_NUMORDEN, EVENT_NUMSUBORDEN and EVENT_TIPO are NOT NULL
            // with no default and must be supplied on every insert.
            db.execSQL(sSentencia);

            //**********************INFORMES PARTIDO****************************
            sSentencia = "CREATE TABLE INFORMES_PARTIDO( "
                    + "INF_IDINFORME int NOT NULL, "
                    + "INF_IDPARTIDO nvarchar(50) NOT NULL, "
                    + "INF_TIPO nvarchar(50) NULL, "
                    + "INF_DESCRIPCION nvarchar(5000) NULL, "
                    + "INF_IDACTOR nvarchar(50) NULL, "
                    + "INF_IDEQUIPO nvarchar(50) NULL, "
                    + "INF_STAMP nvarchar(14) NULL, "
                    + "INF_NUMORDEN int NOT NULL, "
                    + "INF_NUMSUBORDEN int NOT NULL, "
                    + "INF_RETR int NULL, "
                    + "INF_PLANTILLA_ID int NULL, "
                    + "PRIMARY KEY (\"INF_IDINFORME\",\"INF_IDPARTIDO\")"
                    + ")";

            // INF_PLANTILLA_ID is the column the version-1 upgrade step adds; this definition must
            // match the one in onUpgrade so new and upgraded installs end with the same table.
            db.execSQL(sSentencia);

            //**********************FIRMAS DE INFORMES****************************
            sSentencia = "CREATE TABLE FIRMAS_PARTIDO( "
                    + "FIR_IDFIRMA int NOT NULL, "
                    + "FIR_IDPARTIDO nvarchar(50) NOT NULL, "
                    + "FIR_TIPO nvarchar(50) NULL, "
                    + "FIR_IDACTOR nvarchar(50) NULL, "
                    + "FIR_IDEQUIPO nvarchar(50) NULL, "
                    + "FIR_FIRMA nvarchar(5000) NULL, "
                    + "FIR_STAMP nvarchar(14) NULL, "
                    + "FIR_NUMORDEN int NOT NULL, "
                    + "FIR_NUMSUBORDEN int NOT NULL, "
                    + "FIR_IDINFORME int NULL,"
                    + "FIR_PERIODO int NULL,"
                    + "FIR_ALINEACION nvarchar(1000) NULL, "
                    + "FIR_RETR int NULL, "
                    + "PRIMARY KEY (\"FIR_IDFIRMA\",\"FIR_IDPARTIDO\")"
                    + ")";

            // FIR_PERIODO and FIR_ALINEACION are the columns the version-4 step leaves NULL for
            // existing rows; a fresh install has them from the start.
            db.execSQL(sSentencia);

            //**********************PLANTILLAS INFORMES**************************************
            sSentencia = "CREATE TABLE PLANTILLAS_INFORMES( "
                    + "PLTINF_ID int NOT NULL, "
                    + "PLTINF_CONTEXT_ID nvarchar(50) NULL, "
                    + "PLTINF_DESCRIPCION nvarchar(200) NULL, "
                    + "PLTINF_PLANTILLA nvarchar(5000) NULL, "
                    + "PLTINF_IDTIPO nvarchar(50) NULL, "
                    + "PLTINF_STAMP_ULTIMA_MOD char(14) NULL, "
                    + "PLTINF_RETR int NULL, "
                    + "PRIMARY KEY (\"PLTINF_ID\")"
                    + ")";

            // Same definition as the table created by the version-1 upgrade step.
            db.execSQL(sSentencia);

            //**********************OUTBOX**************************************
            sSentencia = "CREATE TABLE OUTBOX_SYNC( "
                    + "OSYNC_ID INTEGER PRIMARY KEY, "
                    + "OSYNC_METODO nvarchar(250) NULL, "
                    + "OSYNC_DATOS nvarchar(5242880) NULL) ";

            // OSYNC_ID INTEGER PRIMARY KEY makes it the rowid alias, so an insert that leaves it
            // out gets the next id from SQLite. The declared size of OSYNC_DATOS sets no limit; a
            // value is bounded only by SQLite's own maximum string length.
            db.execSQL(sSentencia);

            // Without this call endTransaction rolls back, so it must stay the last statement of
            // the try.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // Any failure becomes an android.database.SQLException whose text asks the user to
            // reinstall, followed by the cause's message; only that message text is carried over,
            // not the cause itself.
            throw new SQLException("Error creando Base de Datos. Por favor, desinstale la aplicación y repita el proceso de instalación.\n" + ex.getMessage());
        } finally {
            // Runs on success and failure alike; on failure it rolls the transaction back before
            // the exception leaves onCreate.
            db.endTransaction();
        }

    }

    /**
     * Runs when the stored version is lower than DataConstants.SQL_DATABASE_VERSION. The steps are
     * independent ifs using <=, so a file at version v runs every step from v onward, in order: a
     * version 1 file runs all five, a version 4 file only the last two. Each rebuild renames the
     * table, creates the current definition, copies the listed columns and drops the renamed copy.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        try {
            // beginTransaction sits inside the try, so a failure in any step reaches the catch and
            // the finally rolls back all steps together, renames included.
            db.beginTransaction();

            String sSentencia;
            String sColumnas;


            // From version 1: creates the report templates table and rebuilds INFORMES_PARTIDO
            // with INF_PLANTILLA_ID; the copy list leaves that column out, so existing reports get
            // NULL there.
            if( oldVersion <= 1 ){
                //PLANTILLAS DE INFORMES
                sSentencia = "CREATE TABLE PLANTILLAS_INFORMES( "
                        + "PLTINF_ID int NOT NULL, "
                        + "PLTINF_CONTEXT_ID nvarchar(50) NULL, "
                        + "PLTINF_DESCRIPCION nvarchar(200) NULL, "
                        + "PLTINF_PLANTILLA nvarchar(5000) NULL, "
                        + "PLTINF_IDTIPO nvarchar(50) NULL, "
                        + "PLTINF_STAMP_ULTIMA_MOD char(14) NULL, "
                        + "PLTINF_RETR int NULL, "
                        + "PRIMARY KEY (\"PLTINF_ID\")"
                        + ")";

                db.execSQL(sSentencia);

                //********INFORMES_PARTIDO
                sSentencia = "ALTER TABLE INFORMES_PARTIDO RENAME TO tmp_INFORMES_PARTIDO ";
                // The old table is renamed rather than dropped so its rows stay readable for the
                // copy below, and the new table can take the original name.
                db.execSQL(sSentencia);

                sSentencia = "CREATE TABLE INFORMES_PARTIDO( "
                        + "INF_IDINFORME int NOT NULL, "
                        + "INF_IDPARTIDO nvarchar(50) NOT NULL, "
                        + "INF_TIPO nvarchar(50) NULL, "
                        + "INF_DESCRIPCION nvarchar(5000) NULL, "
                        + "INF_IDACTOR nvarchar(50) NULL, "
                        + "INF_IDEQUIPO nvarchar(50) NULL, "
                        + "INF_STAMP nvarchar(14) NULL, "
                        + "INF_NUMORDEN int NOT NULL, "
                        + "INF_NUMSUBORDEN int NOT NULL, "
                        + "INF_RETR int NULL, "
                        + "INF_PLANTILLA_ID int NULL, "
                        + "PRIMARY KEY (\"INF_IDINFORME\",\"INF_IDPARTIDO\")"
                        + ")";

                db.execSQL(sSentencia);

                sColumnas = "INF_IDINFORME,INF_IDPARTIDO,INF_TIPO,INF_DESCRIPCION,INF_IDACTOR,INF_IDEQUIPO,INF_STAMP,INF_NUMORDEN,INF_NUMSUBORDEN,INF_RETR";
                // The same column list on both sides of INSERT ... SELECT copies values by
                // position; a name missing from the renamed table makes this statement fail and
                // aborts the whole upgrade.
                db.execSQL("INSERT INTO INFORMES_PARTIDO (" + sColumnas + ") SELECT " + sColumnas + " FROM tmp_INFORMES_PARTIDO ");

                // The temporary name must be free again: the version-3 step renames
                // INFORMES_PARTIDO to the same tmp_INFORMES_PARTIDO name, and a version 1 file
                // runs both steps.
                db.execSQL("DROP TABLE tmp_INFORMES_PARTIDO ");


            }

            // From version 2: rebuilds PARTIDOS with the full definition. The copy list names 39
            // of its 42 columns, leaving out PART_NUMLICENSESALLOWED, PART_MAXTEAMFOLLOWERS and
            // PART_MAXNONPARTICIPANTPLAYERS, which start as NULL on existing matches.
            if( oldVersion <= 2 ) {
                db.execSQL("ALTER TABLE PARTIDOS RENAME TO tmp_PARTIDOS ");

                sSentencia = "CREATE TABLE PARTIDOS( "
                        + "PART_IDPARTIDO nvarchar(50) NOT NULL, "
                        + "PART_GAMEID nvarchar(50) NULL, "
                        + "PART_IDEQUIPO_LOCAL nvarchar(50) NOT NULL, "
                        + "PART_IDEQUIPO_VISITANTE nvarchar(50) NOT NULL, "
                        + "PART_LOCALTEAMCOLOR nvarchar(50) NULL, "
                        + "PART_VISITINGTEAMCOLOR nvarchar(50) NULL, "
                        + "PART_SEASON nvarchar(100) NULL, "
                        + "PART_WEEK nvarchar(50) NULL, "
                        + "PART_GAMENUMBER nvarchar(50) NULL, "
                        + "PART_IDPABELLON nvarchar(50) NULL, "
                        + "PART_ARENAID nvarchar(50) NULL, "
                        + "PART_NOMBRE_PABELLON nvarchar(100) NULL, "
                        + "PART_DATE char(8) NULL, "
                        + "PART_HOUR char(4) NULL, "
                        + "PART_IDTEMPLATECONFIG nvarchar(50) NULL, "
                        + "PART_DESCTEMPLATECONFIG nvarchar(100) NULL, "
                        + "PART_NUMCUARTOS INTEGER NULL, "
                        + "PART_MINCUARTO INTEGER NULL, "
                        + "PART_MINEXTRATIME INTEGER NULL, "
                        + "PART_NUMEXTRATIMES INTEGER NULL, "
                        + "PART_NUMFOULSELIM INTEGER NULL, "
                        + "PART_NUMPERIDOSCHANGE INTEGER NULL, "
                        + "PART_NUMLICENSESALLOWED INTEGER NULL, "
                        + "PART_MAXTEAMFOLLOWERS INTEGER NULL, "
                        + "PART_MAXNONPARTICIPANTPLAYERS INTEGER NULL, "
                        + "PART_TEMPLATE_VALUES nvarchar(255) NULL, "
                        + "PART_COMISSIONER nvarchar(100) NULL, "
                        + "PART_MARKER nvarchar(100) NULL, "
                        + "PART_MARKERASSISTANT nvarchar(100) NULL, "
                        + "PART_SHOTCLOCKOPERATOR nvarchar(100) NULL, "
                        + "PART_TIMEKEEPER nvarchar(100) NULL, "
                        + "PART_SCOREBOARDCODE nvarchar(50) NULL, "
                        + "PART_IDARBITRO_1 nvarchar(50) NULL, "
                        + "PART_IDARBITRO_2 nvarchar(50) NULL, "
                        + "PART_IDARBITRO_3 nvarchar(50) NULL, "
                        + "PART_SIGUIENTE_POSESION nvarchar(50) NULL, "
                        + "PART_LOCAL_LEFT char(1) NULL, "
                        + "PART_STATUS nvarchar(10) NULL, "
                        + "PART_ORIGEN char(1) NULL, "
                        + "PART_STAMP_ULTIMA_MOD char(14) NULL, "
                        + "PART_IDDEVICE nvarchar(50) NULL, "
                        + "PART_RETR int NULL, "
                        + "PRIMARY KEY (\"PART_IDPARTIDO\")"
                        + ")";

                db.execSQL(sSentencia);

                sColumnas = "PART_IDPARTIDO,PART_GAMEID,PART_IDEQUIPO_LOCAL,PART_IDEQUIPO_VISITANTE,PART_LOCALTEAMCOLOR,PART_VISITINGTEAMCOLOR,PART_SEASON,PART_WEEK," +
                        "PART_GAMENUMBER,PART_IDPABELLON,PART_ARENAID,PART_NOMBRE_PABELLON,PART_DATE,PART_HOUR,PART_IDTEMPLATECONFIG,PART_DESCTEMPLATECONFIG," +
                        "PART_NUMCUARTOS,PART_MINCUARTO,PART_MINEXTRATIME,PART_NUMEXTRATIMES,PART_NUMFOULSELIM,PART_NUMPERIDOSCHANGE," +
                        "PART_TEMPLATE_VALUES,PART_COMISSIONER,PART_MARKER,PART_MARKERASSISTANT,PART_SHOTCLOCKOPERATOR,PART_TIMEKEEPER,PART_SCOREBOARDCODE," +
                        "PART_IDARBITRO_1,PART_IDARBITRO_2,PART_IDARBITRO_3,PART_SIGUIENTE_POSESION,PART_LOCAL_LEFT,PART_STATUS,PART_ORIGEN," +
                        "PART_STAMP_ULTIMA_MOD,PART_IDDEVICE,PART_RETR";

                db.execSQL("INSERT INTO PARTIDOS (" + sColumnas + ") SELECT " + sColumnas + " FROM tmp_PARTIDOS");
                // Dropping the copy frees tmp_PARTIDOS for the version-5 step, which reuses that
                // name.
                db.execSQL("DROP TABLE tmp_PARTIDOS ");
            }

            // From version 3: rebuilds INFORMES_PARTIDO with the same definition and now copies
            // INF_PLANTILLA_ID too. For older files this relies on the version-1 step having run
            // first, since this SELECT needs that column in the renamed table.
            if( oldVersion <= 3) {
                db.execSQL("ALTER TABLE INFORMES_PARTIDO RENAME TO tmp_INFORMES_PARTIDO ");

                sSentencia = "CREATE TABLE INFORMES_PARTIDO( "
                        + "INF_IDINFORME int NOT NULL, "
                        + "INF_IDPARTIDO nvarchar(50) NOT NULL, "
                        + "INF_TIPO nvarchar(50) NULL, "
                        + "INF_DESCRIPCION nvarchar(5000) NULL, "
                        + "INF_IDACTOR nvarchar(50) NULL, "
                        + "INF_IDEQUIPO nvarchar(50) NULL, "
                        + "INF_STAMP nvarchar(14) NULL, "
                        + "INF_NUMORDEN int NOT NULL, "
                        + "INF_NUMSUBORDEN int NOT NULL, "
                        + "INF_RETR int NULL, "
                        + "INF_PLANTILLA_ID int NULL, "
                        + "PRIMARY KEY (\"INF_IDINFORME\",\"INF_IDPARTIDO\")"
                        + ")";
                db.execSQL(sSentencia);

                // Eleven columns, every column of the new definition, so this step resets no value
                // to NULL.
                sColumnas = "INF_IDINFORME,INF_IDPARTIDO,INF_TIPO,INF_DESCRIPCION,INF_IDACTOR,INF_IDEQUIPO,INF_STAMP,INF_NUMORDEN,INF_NUMSUBORDEN,INF_RETR,INF_PLANTILLA_ID";

                db.execSQL("INSERT INTO INFORMES_PARTIDO (" + sColumnas + ") SELECT " + sColumnas + " FROM tmp_INFORMES_PARTIDO ");

                db.execSQL("DROP TABLE tmp_INFORMES_PARTIDO ");
            }

            // From version 4: rebuilds FIRMAS_PARTIDO; the copy list has 11 of the 13 columns, so
            // FIR_PERIODO and FIR_ALINEACION start as NULL on existing rows.
            if( oldVersion <= 4){
                //********FIRMAS_PARTIDO
                db.execSQL("ALTER TABLE FIRMAS_PARTIDO RENAME TO tmp_FIRMAS_PARTIDO ");

                sSentencia = "CREATE TABLE FIRMAS_PARTIDO( "
                        + "FIR_IDFIRMA int NOT NULL, "
                        + "FIR_IDPARTIDO nvarchar(50) NOT NULL, "
                        + "FIR_TIPO nvarchar(50) NULL, "
                        + "FIR_IDACTOR nvarchar(50) NULL, "
                        + "FIR_IDEQUIPO nvarchar(50) NULL, "
                        + "FIR_FIRMA nvarchar(5000) NULL, "
                        + "FIR_STAMP nvarchar(14) NULL, "
                        + "FIR_NUMORDEN int NOT NULL, "
                        + "FIR_NUMSUBORDEN int NOT NULL, "
                        + "FIR_IDINFORME int NULL,"
                        + "FIR_PERIODO int NULL,"
                        + "FIR_ALINEACION nvarchar(1000) NULL, "
                        + "FIR_RETR int NULL, "
                        + "PRIMARY KEY (\"FIR_IDFIRMA\",\"FIR_IDPARTIDO\")"
                        + ")";

                db.execSQL(sSentencia);

                sColumnas = "FIR_IDFIRMA,FIR_IDPARTIDO,FIR_TIPO,FIR_IDACTOR,FIR_IDEQUIPO,FIR_FIRMA,FIR_STAMP,FIR_NUMORDEN,FIR_NUMSUBORDEN,FIR_IDINFORME,FIR_RETR";
                db.execSQL("INSERT INTO FIRMAS_PARTIDO (" + sColumnas + ") SELECT " + sColumnas + " FROM tmp_FIRMAS_PARTIDO");

                db.execSQL("DROP TABLE tmp_FIRMAS_PARTIDO ");
            }

            // From version 5: rebuilds PARTIDOS again, this time copying all 42 columns, including
            // the three the version-2 step created; a file at version 2 or lower therefore reaches
            // this step with those columns present.
            if(oldVersion <= 5){
                //********PARTIDOS
                db.execSQL("ALTER TABLE PARTIDOS RENAME TO tmp_PARTIDOS ");

                sSentencia = "CREATE TABLE PARTIDOS( "
                        + "PART_IDPARTIDO nvarchar(50) NOT NULL, "
                        + "PART_GAMEID nvarchar(50) NULL, "
                        + "PART_IDEQUIPO_LOCAL nvarchar(50) NOT NULL, "
                        + "PART_IDEQUIPO_VISITANTE nvarchar(50) NOT NULL, "
                        + "PART_LOCALTEAMCOLOR nvarchar(50) NULL, "
                        + "PART_VISITINGTEAMCOLOR nvarchar(50) NULL, "
                        + "PART_SEASON nvarchar(100) NULL, "
                        + "PART_WEEK nvarchar(50) NULL, "
                        + "PART_GAMENUMBER nvarchar(50) NULL, "
                        + "PART_IDPABELLON nvarchar(50) NULL, "
                        + "PART_ARENAID nvarchar(50) NULL, "
                        + "PART_NOMBRE_PABELLON nvarchar(100) NULL, "
                        + "PART_DATE char(8) NULL, "
                        + "PART_HOUR char(4) NULL, "
                        + "PART_IDTEMPLATECONFIG nvarchar(50) NULL, "
                        + "PART_DESCTEMPLATECONFIG nvarchar(100) NULL, "
                        + "PART_NUMCUARTOS INTEGER NULL, "
                        + "PART_MINCUARTO INTEGER NULL, "
                        + "PART_MINEXTRATIME INTEGER NULL, "
                        + "PART_NUMEXTRATIMES INTEGER NULL, "
                        + "PART_NUMFOULSELIM INTEGER NULL, "
                        + "PART_NUMPERIDOSCHANGE INTEGER NULL, "
                        + "PART_NUMLICENSESALLOWED INTEGER NULL, "
                        + "PART_MAXTEAMFOLLOWERS INTEGER NULL, "
                        + "PART_MAXNONPARTICIPANTPLAYERS INTEGER NULL, "
                        + "PART_TEMPLATE_VALUES nvarchar(255) NULL, "
                        + "PART_COMISSIONER nvarchar(100) NULL, "
                        + "PART_MARKER nvarchar(100) NULL, "
                        + "PART_MARKERASSISTANT nvarchar(100) NULL, "
                        + "PART_SHOTCLOCKOPERATOR nvarchar(100) NULL, "
                        + "PART_TIMEKEEPER nvarchar(100) NULL, "
                        + "PART_SCOREBOARDCODE nvarchar(50) NULL, "
                        + "PART_IDARBITRO_1 nvarchar(50) NULL, "
                        + "PART_IDARBITRO_2 nvarchar(50) NULL, "
                        + "PART_IDARBITRO_3 nvarchar(50) NULL, "
                        + "PART_SIGUIENTE_POSESION nvarchar(50) NULL, "
                        + "PART_LOCAL_LEFT char(1) NULL, "
                        + "PART_STATUS nvarchar(10) NULL, "
                        + "PART_ORIGEN char(1) NULL, "
                        + "PART_STAMP_ULTIMA_MOD char(14) NULL, "
                        + "PART_IDDEVICE nvarchar(50) NULL, "
                        + "PART_RETR int NULL, "
                        + "PRIMARY KEY (\"PART_IDPARTIDO\")"
                        + ")";

                db.execSQL(sSentencia);

                sColumnas = "PART_IDPARTIDO, PART_GAMEID, PART_IDEQUIPO_LOCAL, PART_IDEQUIPO_VISITANTE, PART_LOCALTEAMCOLOR, PART_VISITINGTEAMCOLOR, PART_SEASON, PART_WEEK, PART_GAMENUMBER, PART_IDPABELLON, PART_ARENAID, PART_NOMBRE_PABELLON, PART_DATE, PART_HOUR, PART_IDTEMPLATECONFIG, PART_DESCTEMPLATECONFIG, PART_NUMCUARTOS, PART_MINCUARTO, PART_MINEXTRATIME, PART_NUMEXTRATIMES, PART_NUMFOULSELIM, PART_NUMPERIDOSCHANGE, PART_NUMLICENSESALLOWED, PART_MAXTEAMFOLLOWERS, PART_MAXNONPARTICIPANTPLAYERS, PART_TEMPLATE_VALUES, PART_COMISSIONER, PART_MARKER, PART_MARKERASSISTANT, PART_SHOTCLOCKOPERATOR, PART_TIMEKEEPER, PART_SCOREBOARDCODE, PART_IDARBITRO_1, PART_IDARBITRO_2, PART_IDARBITRO_3, PART_SIGUIENTE_POSESION, PART_LOCAL_LEFT, PART_STATUS, PART_ORIGEN, PART_STAMP_ULTIMA_MOD, PART_IDDEVICE, PART_RETR";

                db.execSQL("INSERT INTO PARTIDOS (" + sColumnas + ") SELECT " + sColumnas + " FROM tmp_PARTIDOS");
                db.execSQL("DROP TABLE tmp_PARTIDOS ");

            }



            // Reached only if every step above succeeded; it marks the whole chain of steps for
            // commit.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // Same conversion as in onCreate. The rethrown exception aborts the open, and
            // SQLiteOpenHelper does not store the new version, so the next open runs the upgrade
            // again from the same old version.
            throw new SQLException("Error actualizando Base de Datos. Por favor, desinstale la aplicación y repita el proceso de instalación.\n" + ex.getMessage());
        } finally {
            // Rolls back every step unless setTransactionSuccessful was reached.
            db.endTransaction();
            // SQLite refuses VACUUM inside a transaction, and the helper's own transaction around
            // onUpgrade is still open here, so onOpen runs it once the upgrade is committed. Its
            // result is ignored.
            bCompactarAlAbrir = true;
        }
    }

    /**
     * Called by SQLiteOpenHelper after creation or upgrade is committed and on every later open by
     * this helper, for example when a get call reopens a handle closed by SqliteHelperRelease. The
     * flag is cleared before VACUUM, so compaction runs at most once per helper even if it throws.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        if (bCompactarAlAbrir) {
            bCompactarAlAbrir = false;
            try {
                // Exceptions are swallowed so a failed compaction never stops the database from
                // opening; VACUUM rewrites the whole file, so this open takes longer on a large
                // database.
                db.execSQL("VACUUM");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only stores the values; nothing is opened or checked here. It must run before
     * SqliteHelperInit because the constructor copies these fields at construction, so a later
     * call affects only helpers built afterwards.
     */
    public static synchronized void SqliteHelperInitValues(Context context,
                                                           String database_path) {

        databasePath = database_path;
        databaseContext = context;

    }

    /**
     * Builds a fresh helper, closing any previous one first, which also closes the database that
     * helper had open. Constructing SQLiteOpenHelper does not open the file; onCreate or onUpgrade
     * run on the first get call that follows.
     */
    public static synchronized void SqliteHelperInit() {
        if (null != instance)
            SqliteHelperFinish();

        instance = new SqliteHelperActaDigital();
        isInitialized = true;
    }


    /**
     * Runs VACUUM through a write handle and reports true only if it finished without exception; a
     * null handle from SqliteHelperGetForWrite leads to a caught NullPointerException and false.
     * The handle is closed in finally in every case, and the get call also counts toward the
     * rebuild threshold.
     */
    public static synchronized boolean CompactDataBase() {
        boolean bResultado = false;
        SQLiteDatabase db = null;

        try {
            db = SqliteHelperGetForWrite();
            db.execSQL("VACUUM");
            bResultado = true;

        } catch (Exception e) {

        } finally {
            SqliteHelperRelease(db);
        }

        return bResultado;
    }

    /**
     * Reflects only whether SqliteHelperInit ran since the last SqliteHelperFinish.
     */
    public static synchronized boolean IsInitialized() {
        return isInitialized;
    }

    /**
     * Returns null instead of throwing on any failure, including when no helper exists or the file
     * cannot be opened or upgraded, so callers must check the result. The threshold check comes
     * before this call is counted, so the call that finds the counter above
     * MAX_CONSULTAS_CLOSE_DATABASE gets its handle from the new helper.
     */
    public static SQLiteDatabase SqliteHelperGetForWrite() {

        SQLiteDatabase res = null;

        try {

            // Reopen the helper after a number of requests
            if( iConsultasCloseDatabase > MAX_CONSULTAS_CLOSE_DATABASE){
                // SqliteHelperInit closes the old helper and with it the database object that
                // helper handed out, so handles obtained before the rebuild end up closed.
                SqliteHelperInit();
                iConsultasCloseDatabase = 0;
            }

            iConsultasCloseDatabase = iConsultasCloseDatabase + 1;
            // SQLiteOpenHelper returns its cached database while it is open, and opens it, running
            // onCreate, onUpgrade and onOpen as needed, when it is not.
            res = instance.getWritableDatabase();

        } catch (Exception e) {

        }

        return res;
    }

    /**
     * Counts toward the rebuild threshold but never rebuilds or resets, so read calls alone let
     * the counter grow past the threshold until the next write call. Like the write variant, it
     * returns null on any failure.
     */
    public static SQLiteDatabase SqliteHelperGetForRead() {
        SQLiteDatabase res = null;

        try {

            iConsultasCloseDatabase = iConsultasCloseDatabase + 1;

            res = instance.getReadableDatabase();

        } catch (Exception e) {

        }

        return res;
    }

    /**
     * The helper's get methods hand out one cached database object, so closing it here affects
     * every caller holding it; the next get call opens it again. A null handle and any close error
     * are ignored.
     */
    public static void SqliteHelperRelease(SQLiteDatabase DataBase) {

        try {

            if (null != DataBase)
                DataBase.close();


        } catch (Exception e) {

        }
    }

    /**
     * Closes the helper, which closes its open database, and clears the field; isInitialized is
     * set false in finally even when close throws.
     */
    public static synchronized void SqliteHelperFinish() {

        try {

            if (null != instance) {

                instance.close();
                instance = null;

            }

        } catch (Exception e) {// Nada

        } finally {
            isInitialized = false;
        }
    }

    /**
     * Checks databasePath as a file-system path with java.io.File, without opening the database;
     * any exception here gives false.
     */
    public static synchronized boolean SqliteHelperExistDatabase() {

        boolean bResult = false;
        File file;

        try {

            file = new File(databasePath);
            if (file.exists())
                bResult = true;
            else
                bResult = false;

        } catch (Exception e) {

        }

        return bResult;
    }

    /**
     * Returns the first max_length characters, or val itself when it is not longer. Example:
     * ("ABCDEFG", 4) gives "ABCD" and ("ABC", 4) gives "ABC". A null val or any negative
     * max_length throws, since nothing is caught. SQLite does not enforce the schema's nvarchar
     * sizes, so a cap like this applies only where callers use it.
     */
    public static String truncateString(String val, int max_length){
        String sResult = val;

        if (val.length() > max_length) {
            sResult = val.substring(0, max_length);
        }

        return sResult;
    }

   /**
    * Builds len positional ? parameters for SQL bind arguments. Example: len 3 appends "?," three
    * times to get "?,?,?," and the final comma is then cut, giving "?,?,?". A zero or negative len
    * returns an empty string. Unlike the other helpers it is an instance method, so it needs a
    * helper object.
    */
   public String SqliteHelperMakePlaceHolders(int len) {
        String sPlaceHolders = "";

        if (len <= 0) {
            return "";
        } else {

            for(int i = 0; i < len ; i++) {

                sPlaceHolders += "?,";

            }
            // Drop the trailing comma
            return sPlaceHolders.substring(0, sPlaceHolders.length() - 1);
        }


    }

}
