/*
 * Holds the local database schema as string constants: a name for each table, a CREATE TABLE
 * statement for each table built by concatenating that name, a schema version number, and
 * comma-separated column lists named after version ranges. Comparing each list with its CREATE
 * statement shows the changes: the V5_6 match list and the V3_4 report list name the same columns
 * as the current statements, while the older lists lack columns added later. Each table below the
 * match table carries the match id in its primary key, so a team, actor or report id can repeat
 * under another match.
 */
package com.bravoria.actadigital.data;

/**
 * Declares only public static final constants, so nothing here needs an instance.
 */
public class DataConstants {


    //Dataset
    public static final String PARTIDOS_TABLE_NAME="PARTIDOS";
    /**
     * The highest version in the column-list names (V5_6) is also 6.
     */
    public static final int SQL_DATABASE_VERSION=6;
    /**
     * Each table-name constant is concatenated into its CREATE statement below, so renaming a
     * constant also renames the table that statement creates.
     */
    public static final String EQUIPOS_PARTIDO_TABLE_NAME="EQUIPOS_PARTIDO";
    public static final String ACTORES_PARTIDO_TABLE_NAME="ACTORES_PARTIDO";
    public static final String EVENTOS_PARTIDO_TABLE_NAME="EVENTOS_PARTIDO";
    public static final String INFORMES_PARTIDO_TABLE_NAME="INFORMES_PARTIDO";
    public static final String FIRMAS_PARTIDO_TABLE_NAME="FIRMAS_PARTIDO";
    public static final String PLANTILLAS_INFORMES_TABLE_NAME="PLANTILLAS_INFORMES";
    /**
     * This table has no match id column; its rows are keyed only by OSYNC_ID.
     */
    public static final String OUTBOX_SYNC_TABLE_NAME="OUTBOX_SYNC";

    //Campos
    public static final String SQL_FIELDS_ALTER_PARTIDOS_V2_3="PART_IDPARTIDO,PART_GAMEID,PART_IDEQUIPO_LOCAL,PART_IDEQUIPO_VISITANTE,PART_LOCALTEAMCOLOR,PART_VISITINGTEAMCOLOR,PART_SEASON,PART_WEEK,PART_GAMENUMBER,PART_IDPABELLON,PART_ARENAID,PART_NOMBRE_PABELLON,PART_DATE,PART_HOUR,PART_IDTEMPLATECONFIG,PART_DESCTEMPLATECONFIG,PART_NUMCUARTOS,PART_MINCUARTO,PART_MINEXTRATIME,PART_NUMEXTRATIMES,PART_NUMFOULSELIM,PART_NUMPERIDOSCHANGE,PART_TEMPLATE_VALUES,PART_COMISSIONER,PART_MARKER,PART_MARKERASSISTANT,PART_SHOTCLOCKOPERATOR,PART_TIMEKEEPER,PART_SCOREBOARDCODE,PART_IDARBITRO_1,PART_IDARBITRO_2,PART_IDARBITRO_3,PART_SIGUIENTE_POSESION,PART_LOCAL_LEFT,PART_STATUS,PART_ORIGEN,PART_STAMP_ULTIMA_MOD,PART_IDDEVICE,PART_RETR";
    /**
     * Holds the same columns as the V2_3 list plus PART_NUMLICENSESALLOWED, PART_MAXTEAMFOLLOWERS
     * and PART_MAXNONPARTICIPANTPLAYERS, placed after PART_NUMPERIDOSCHANGE. That gives 42 names,
     * the 39 of V2_3 plus 3, which are all the columns of SQL_CREATE_PARTIDOS in the same order.
     * Names here are separated by a comma and a space, while the V2_3 list has no spaces.
     */
    public static final String SQL_FIELDS_ALTER_PARTIDOS_V5_6 = "PART_IDPARTIDO, PART_GAMEID, PART_IDEQUIPO_LOCAL, PART_IDEQUIPO_VISITANTE, PART_LOCALTEAMCOLOR, PART_VISITINGTEAMCOLOR, PART_SEASON, PART_WEEK, PART_GAMENUMBER, PART_IDPABELLON, PART_ARENAID, PART_NOMBRE_PABELLON, PART_DATE, PART_HOUR, PART_IDTEMPLATECONFIG, PART_DESCTEMPLATECONFIG, PART_NUMCUARTOS, PART_MINCUARTO, PART_MINEXTRATIME, PART_NUMEXTRATIMES, PART_NUMFOULSELIM, PART_NUMPERIDOSCHANGE, PART_NUMLICENSESALLOWED, PART_MAXTEAMFOLLOWERS, PART_MAXNONPARTICIPANTPLAYERS, PART_TEMPLATE_VALUES, PART_COMISSIONER, PART_MARKER, PART_MARKERASSISTANT, PART_SHOTCLOCKOPERATOR, PART_TIMEKEEPER, PART_SCOREBOARDCODE, PART_IDARBITRO_1, PART_IDARBITRO_2, PART_IDARBITRO_3, PART_SIGUIENTE_POSESION, PART_LOCAL_LEFT, PART_STATUS, PART_ORIGEN, PART_STAMP_ULTIMA_MOD, PART_IDDEVICE, PART_RETR";

    /**
     * Lists ten report columns: every column of SQL_CREATE_INFORMES_PARTIDO except
     * INF_PLANTILLA_ID.
     */
    public static final String SQL_FIELDS_ALTER_INFORMES_PARTIDO_V1_2="INF_IDINFORME,INF_IDPARTIDO,INF_TIPO,INF_DESCRIPCION,INF_IDACTOR,INF_IDEQUIPO,INF_STAMP,INF_NUMORDEN,INF_NUMSUBORDEN,INF_RETR";
    /**
     * Appends INF_PLANTILLA_ID to the V1_2 list, so this list matches the current report table
     * column for column and in the same order.
     */
    public static final String SQL_FIELDS_ALTER_INFORMES_PARTIDO_V3_4="INF_IDINFORME,INF_IDPARTIDO,INF_TIPO,INF_DESCRIPCION,INF_IDACTOR,INF_IDEQUIPO,INF_STAMP,INF_NUMORDEN,INF_NUMSUBORDEN,INF_RETR,INF_PLANTILLA_ID";

    /**
     * Lists eleven signature columns and lacks FIR_PERIODO and FIR_ALINEACION, which
     * SQL_CREATE_FIRMAS_PARTIDO declares. It ends with FIR_RETR, whereas the CREATE statement
     * places FIR_RETR after those two columns.
     */
    public static final String SQL_FIELDS_ALTER_FIRMAS_PARTIDO_V4_5="FIR_IDFIRMA,FIR_IDPARTIDO,FIR_TIPO,FIR_IDACTOR,FIR_IDEQUIPO,FIR_FIRMA,FIR_STAMP,FIR_NUMORDEN,FIR_NUMSUBORDEN,FIR_IDINFORME,FIR_RETR";




    //CREATE
    public static final String SQL_CREATE_PARTIDOS = "CREATE TABLE " + PARTIDOS_TABLE_NAME + "("
            + " PART_IDPARTIDO nvarchar(50) NOT NULL,"
            + " PART_GAMEID nvarchar(50) NULL,"
            + " PART_IDEQUIPO_LOCAL nvarchar(50) NOT NULL,"
            + " PART_IDEQUIPO_VISITANTE nvarchar(50) NOT NULL,"
            + " PART_LOCALTEAMCOLOR nvarchar(50) NULL,"
            + " PART_VISITINGTEAMCOLOR nvarchar(50) NULL,"
            + " PART_SEASON nvarchar(100) NULL,"
            + " PART_WEEK nvarchar(50) NULL,"
            + " PART_GAMENUMBER nvarchar(50) NULL,"
            + " PART_IDPABELLON nvarchar(50) NULL,"
            + " PART_ARENAID nvarchar(50) NULL,"
            + " PART_NOMBRE_PABELLON nvarchar(100) NULL,"
            + " PART_DATE char(8) NULL,"
            + " PART_HOUR char(4) NULL,"
            + " PART_IDTEMPLATECONFIG nvarchar(50) NULL,"
            + " PART_DESCTEMPLATECONFIG nvarchar(100) NULL,"
            + " PART_NUMCUARTOS INTEGER NULL,"
            + " PART_MINCUARTO INTEGER NULL,"
            + " PART_MINEXTRATIME INTEGER NULL,"
            + " PART_NUMEXTRATIMES INTEGER NULL,"
            + " PART_NUMFOULSELIM INTEGER NULL,"
            + " PART_NUMPERIDOSCHANGE INTEGER NULL,"
            + " PART_NUMLICENSESALLOWED INTEGER NULL,"
            + " PART_MAXTEAMFOLLOWERS INTEGER NULL,"
            + " PART_MAXNONPARTICIPANTPLAYERS INTEGER NULL,"
            + " PART_TEMPLATE_VALUES nvarchar(255) NULL,"
            + " PART_COMISSIONER nvarchar(100) NULL,"
            + " PART_MARKER nvarchar(100) NULL,"
            + " PART_MARKERASSISTANT nvarchar(100) NULL,"
            + " PART_SHOTCLOCKOPERATOR nvarchar(100) NULL,"
            + " PART_TIMEKEEPER nvarchar(100) NULL,"
            + " PART_SCOREBOARDCODE nvarchar(50) NULL,"
            + " PART_IDARBITRO_1 nvarchar(50) NULL,"
            + " PART_IDARBITRO_2 nvarchar(50) NULL,"
            + " PART_IDARBITRO_3 nvarchar(50) NULL,"
            + " PART_SIGUIENTE_POSESION nvarchar(50) NULL,"
            + " PART_LOCAL_LEFT char(1) NULL,"
            + " PART_STATUS nvarchar(10) NULL,"
            + " PART_ORIGEN char(1) NULL,"
            + " PART_STAMP_ULTIMA_MOD char(14) NULL,"
            + " PART_IDDEVICE nvarchar(50) NULL,"
            + " PART_RETR int NULL,"
            + " PRIMARY KEY (\"PART_IDPARTIDO\"))";

    /**
     * Keyed by team id plus match id, so a team gets one row for each match it appears in. Only
     * the two key columns are NOT NULL; every descriptive column may be left empty.
     */
    public static final String SQL_CREATE_EQUIPOS_PARTIDO = "CREATE TABLE " + EQUIPOS_PARTIDO_TABLE_NAME + "("
            + " EQUIP_IDEQUIPO nvarchar(50) NOT NULL,"
            + " EQUIP_IDPARTIDO nvarchar(50) NOT NULL,"
            + " EQUIP_TEAMID nvarchar(50) NULL,"
            + " EQUIP_NAME nvarchar(100) NULL,"
            + " EQUIP_SHORTNAME nvarchar(50) NULL,"
            + " EQUIP_COLOR nvarchar(50) NULL,"
            + " EQUIP_COLORRGB nvarchar(10) NULL,"
            + " EQUIP_IDENTRENADOR nvarchar(50) NULL," //Ref Actor
            + " EQUIP_IDDELEGADO nvarchar(50) NULL," //Ref Actor
            + " EQUIP_IDASISTENTE nvarchar(50) NULL," //Ref Actor
            + " EQUIP_RETR int NULL,"
            + " PRIMARY KEY (\"EQUIP_IDEQUIPO\",\"EQUIP_IDPARTIDO\"))";

    /**
     * Keyed the same way as teams, so an actor id can repeat across matches but not within one.
     * ACTOR_IDEQUIPO is nullable, so an actor row need not belong to a team. ACTOR_NUMBER has the
     * same width, 3, as EVENT_DORSAL_JUGADOR in the events table.
     */
    public static final String SQL_CREATE_ACTORES_PARTIDO = "CREATE TABLE " + ACTORES_PARTIDO_TABLE_NAME + "("
            + " ACTOR_IDACTOR nvarchar(50) NOT NULL,"
            + " ACTOR_IDPARTIDO nvarchar(50) NOT NULL,"
            + " ACTOR_IDEQUIPO nvarchar(50) NULL,"
            + " ACTOR_LICENSEID nvarchar(50) NULL,"
            + " ACTOR_LICENSEROLDESCRIPTION nvarchar(100) NULL,"
            + " ACTOR_LICENSEROLID nvarchar(50) NULL,"
            + " ACTOR_LICENSETYPEDESCRIPTION nvarchar(100) NULL,"
            + " ACTOR_LICENSETYPEID nvarchar(50) NULL,"
            + " ACTOR_NAME nvarchar(100) NULL,"
            + " ACTOR_SHORTNAME nvarchar(100) NULL,"
            + " ACTOR_NUMBER nvarchar(3) NULL,"
            + " ACTOR_CONVOCADO char(1) NULL,"
            + " ACTOR_CAPTAIN char(1) NULL,"
            + " ACTOR_STARTING char(1) NULL,"
            + " ACTOR_ORIGEN char(1) NULL,"
            + " ACTOR_RETR int NULL,"
            + " PRIMARY KEY (\"ACTOR_IDACTOR\",\"ACTOR_IDPARTIDO\"))";

    /**
     * The key is play id, event id and match id, so several events can share one play id and event
     * ids can repeat across plays. EVENT_NUMORDEN, EVENT_NUMSUBORDEN and EVENT_TIPO are NOT NULL,
     * so every insert must supply them along with the three key columns.
     */
    public static final String SQL_CREATE_EVENTOS_PARTIDO = "CREATE TABLE " + EVENTOS_PARTIDO_TABLE_NAME + "("
            + " EVENT_IDJUGADA int NOT NULL,"
            + " EVENT_IDEVENTO int NOT NULL,"
            + " EVENT_IDPARTIDO nvarchar(50) NOT NULL,"
            + " EVENT_NUMORDEN int NOT NULL,"
            + " EVENT_NUMSUBORDEN int NOT NULL,"
            + " EVENT_TIPO int NOT NULL,"
            + " EVENT_DESCRIPCION nvarchar(100) NULL,"
            + " EVENT_REFERENCIA int NULL,"
            + " EVENT_IDEQUIPO nvarchar(50) NULL,"
            + " EVENT_IDJUGADOR nvarchar(50) NULL,"
            + " EVENT_DORSAL_JUGADOR nvarchar(3) NULL,"
            + " EVENT_NOMBRE_JUGADOR nvarchar(200) NULL,"
            + " EVENT_TIROS_LIBRES nvarchar(50) NULL,"
            + " EVENT_COORD_X nvarchar(50) NULL,"
            + " EVENT_COORD_Y nvarchar(50) NULL,"
            + " EVENT_STAMP nvarchar(14) NULL,"
            + " EVENT_RELOJ_APP nvarchar(4) NULL,"
            + " EVENT_RELOJ_PROTOCOLO nvarchar(4) NULL,"
            + " EVENT_METADATA nvarchar(500) NULL,"
            + " EVENT_ARBITRO_1 nvarchar(50) NULL,"
            + " EVENT_ARBITRO_2 nvarchar(50) NULL,"
            + " EVENT_ARBITRO_3 nvarchar(50) NULL,"
            + " EVENT_WARNING int NULL,"
            + " EVENT_RETR int NULL,"
            + " PRIMARY KEY (\"EVENT_IDJUGADA\",\"EVENT_IDEVENTO\",\"EVENT_IDPARTIDO\"))";

    /**
     * Report ids are integers that only need to be unique within one match. INF_PLANTILLA_ID is an
     * int, the same type as PLTINF_ID in the templates table. INF_NUMORDEN and INF_NUMSUBORDEN are
     * NOT NULL, so every report row needs both order values.
     */
    public static final String SQL_CREATE_INFORMES_PARTIDO = "CREATE TABLE " + INFORMES_PARTIDO_TABLE_NAME + "("
            + " INF_IDINFORME int NOT NULL,"
            + " INF_IDPARTIDO nvarchar(50) NOT NULL,"
            + " INF_TIPO nvarchar(50) NULL,"
            + " INF_DESCRIPCION nvarchar(5000) NULL,"
            + " INF_IDACTOR nvarchar(50) NULL,"
            + " INF_IDEQUIPO nvarchar(50) NULL,"
            + " INF_STAMP nvarchar(14) NULL,"
            + " INF_NUMORDEN int NOT NULL,"
            + " INF_NUMSUBORDEN int NOT NULL,"
            + " INF_RETR int NULL,"
            + " INF_PLANTILLA_ID int NULL,"
            + " PRIMARY KEY (\"INF_IDINFORME\",\"INF_IDPARTIDO\"))";

    /**
     * Keyed by signature id plus match id. FIR_IDINFORME is an int, the same type as
     * INF_IDINFORME, and since it is nullable a signature row can exist without a report. The two
     * order columns are NOT NULL, as in the report table.
     */
    public static final String SQL_CREATE_FIRMAS_PARTIDO = "CREATE TABLE " + FIRMAS_PARTIDO_TABLE_NAME + "("
            + " FIR_IDFIRMA int NOT NULL,"
            + " FIR_IDPARTIDO nvarchar(50) NOT NULL,"
            + " FIR_TIPO nvarchar(50) NULL,"
            + " FIR_IDACTOR nvarchar(50) NULL,"
            + " FIR_IDEQUIPO nvarchar(50) NULL,"
            + " FIR_FIRMA nvarchar(5000) NULL,"
            + " FIR_STAMP nvarchar(14) NULL,"
            + " FIR_NUMORDEN int NOT NULL,"
            + " FIR_NUMSUBORDEN int NOT NULL,"
            + " FIR_IDINFORME int NULL,"
            + "FIR_PERIODO int NULL,"
            + "FIR_ALINEACION nvarchar(1000) NULL,"
            + " FIR_RETR int NULL,"
            + " PRIMARY KEY (\"FIR_IDFIRMA\",\"FIR_IDPARTIDO\"))";

    //CREATE TABLE CONFIGURACION
    public static final String SQL_CREATE_PLANTILLAS_INFORMES="CREATE TABLE " + PLANTILLAS_INFORMES_TABLE_NAME + "("
            + " PLTINF_ID int NOT NULL,"
            + " PLTINF_CONTEXT_ID nvarchar(50) NULL,"
            + " PLTINF_DESCRIPCION nvarchar(200) NULL," //Descripcion del informe
            + " PLTINF_PLANTILLA nvarchar(5000) NULL," //Cuerpo del informe
            + " PLTINF_IDTIPO nvarchar(50) NULL," //Tipo de informe
            + " PLTINF_STAMP_ULTIMA_MOD char(14) NULL,"
            + " PLTINF_RETR int NULL,"
            + " PRIMARY KEY (\"PLTINF_ID\"))";

    /**
     * This is the only table whose key is declared inline on a single INTEGER column rather than
     * in a separate PRIMARY KEY clause. It has no match id and no RETR column, so its rows are not
     * tied to any match.
     */
    public static final String SQL_CREATE_OUTBOX_SYNC="CREATE TABLE " + OUTBOX_SYNC_TABLE_NAME + "("
            + " OSYNC_ID INTEGER PRIMARY KEY,"
            + " OSYNC_METODO nvarchar(250) NULL," //Método WS de la webapp
            + " OSYNC_DATOS nvarchar(5242880) NULL) "; //Datos a enviar al WS

}
