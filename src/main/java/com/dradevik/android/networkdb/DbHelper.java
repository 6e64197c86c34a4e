/*
 * Creates, seeds and rebuilds the app's SQLite database through the SQLiteOpenHelper callbacks.
 * The first open of a missing file runs onCreate, which executes thirteen CREATE TABLE statements
 * built from the column-name constants and then inserts 94 fixed rows into the lookup table. A
 * stored version below DB_VERSION runs onUpgrade instead, which drops those thirteen tables and
 * calls onCreate again, so stored rows are not carried from one version to the next. Eleven of the
 * tables carry an integer column that references the sites table, and the string constants are the
 * only state the class declares.
 */
package com.dradevik.android.networkdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * No file is touched when this helper is built. The inherited getReadableDatabase or
 * getWritableDatabase opens it on first use, and the onCreate or onUpgrade callback runs inside
 * that open. The helper wraps each callback in a transaction, so a statement that throws leaves no
 * half-built schema and no stored version, and the next open runs the same callback again from the
 * start.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * File name inside the app's database directory. A different value makes the helper open or
     * create a separate file and leaves the old one as it is.
     */
    private static final String DB_NAME = "networkdb.db";
    /**
     * Raising this from 8 to 9 makes the next open of a file stored at version 8 call
     * onUpgrade(db, 8, 9), which discards every stored row and reseeds the lookup table.
     */
    private static final int DB_VERSION = 8;
    /**
     * table sites
     */
    public static final String TABLE_SITES = "table_sites";
   /**
    * CursorAdapter on Android needs a column with exactly this name. Only the sites table uses it
    * as its key, so a cursor over any other table needs an alias such as equ_id AS _id before it
    * can feed that adapter.
    */
   public static final String _ID = "_id";
    public static final String SITE_NAME = "site_name";
    public static final String SITE_CODE = "site_code";
    /**
     * The launch date is plain TEXT and the schema enforces no format. ORDER BY on it compares
     * characters, so it sorts by time only if every writer uses one fixed-width year-month-day
     * form.
     */
    public static final String SITE_LAUNCH_DATE = "site_launch_date";

    /**
     * table look up
     */
    public static final String TABLE_LOOKUP = "table_lookup";
    /**
     * Every seed row in onCreate sets this AUTOINCREMENT key explicitly. SQLite still records the
     * largest id used, so after seeding, the next insert that leaves lookup_id out gets 95.
     */
    public static final String LOOKUP_ID = "lookup_id";
    /**
     * Each lookup row is a triple. The category groups rows, mostly by kind of equipment; the type
     * names an attribute; the enum holds one allowed value. For example, category RADIO with type
     * Band has six rows, ids 16 to 21.
     */
    public static final String LOOKUP_CATEGORY = "lookup_category";
    public static final String LOOKUP_TYPE = "lookup_type";
    public static final String LOOKUP_ENUM = "lookup_enum";

    /**
     * table site equipments
     **/
    public static final String TABLE_SITE_EQUIPMENT = "site_equipment";
    /**
     * AUTOINCREMENT keeps this key from reusing the id of a deleted row: if the highest id ever
     * inserted was 10 and row 10 is deleted, the next insert still gets 11.
     */
    public static final String EQU_ID = "equ_id";
    /**
     * The column default CURRENT_TIMESTAMP fills this when an insert leaves it out. SQLite writes
     * UTC text in the form YYYY-MM-DD HH:MM:SS, not local time, so showing it in local time needs
     * a conversion.
     */
    public static final String EQU_CREATED_AT = "equ_created_at";
    /**
     * Holds the _id of a table_sites row. The REFERENCES clause names no column, so SQLite ties it
     * to that table's primary key. The link is checked only while foreign-key enforcement is on
     * for the connection, and this class does not turn it on.
     */
    public static final String EQU_SITE_NAME_ID = "equ_site_name_id";
    public static final String EQU_DATE = "equ_date";
    public static final String EQU_TYPE = "equ_type";
    /**
     * The stored column is idu_capacity, a name not formed from the constant's own prefix, so
     * hand-written SQL has to use that string and not equ_capacity.
     */
    public static final String EQU_CAPACITY = "idu_capacity";
    /**
     * radio_band is also the value of RADIO_BAND, radio_version matches RADIO_VERSION, and
     * dish_dimension matches DISH_DIMENSION. Each pair names columns in two different tables, so a
     * query that joins site_equipment with radios or dish must qualify these names with the table.
     */
    public static final String EQU_BAND = "radio_band";
    public static final String EQU_SUB_BAND = "radio_sub_band";
    public static final String EQU_CATEGORY = "equ_category";
    public static final String EQU_VERSION = "radio_version";
    public static final String EQU_DIMENSION = "dish_dimension";
    public static final String EQU_MANUFACTURER = "equ_manufacturer";
    /**
     * A tag is stored in three text parts. The lookup seed gives allowed prefixes per category
     * (for example, row 67 for IDU) and two suffix values, rows 85 and 86. It gives no middle
     * values, so the middle part is whatever the writer stores.
     */
    public static final String EQU_TAG_PREFIX = "equ_tag_prefix";
    public static final String EQU_TAG_MIDDLE = "equ_tag_middle";
    public static final String EQU_TAG_SUFFIX = "equ_tag_suffix";
    public static final String EQU_SERIAL = "equ_serial";

    /**
     * table generator
     */
    public static final String TABLE_GENSETS = "gen_sets";
    public static final String GENSETS_ID = "gensets_id";
    /**
     * Like every other site column here, this holds a table_sites _id and is declared INTEGER
     * REFERENCES table_sites without NOT NULL, so a generator row may have no site.
     */
    public static final String GENSETS_SITE_ID = "gensets_site_id";
    public static final String GENSETS_DATE = "gensets_date";
    public static final String GENSETS_NO = "gensets_no";
    public static final String GENSETS_TYPE = "gensets_type";
    /**
     * Ratings are TEXT, so ORDER BY on this column compares characters: '100' sorts before '20'.
     * Numeric comparison or summing needs CAST(gensets_kva AS REAL) or similar.
     */
    public static final String GENSETS_KVA = "gensets_kva";
    public static final String GENSETS_ALT_TYPE = "gensets_alt_type";
    public static final String GENSETS_ALT_KVA = "gensets_alt_kva";
    public static final String GENSETS_ENGINE_TYPE = "gensets_engine_type";
    public static final String GENSETS_ENGINE_SNO = "gensets_engine_sno";
    /**
     * In gen_sets the automatic timestamp is the last column, while every other child table places
     * it second. Code that reads cursor columns by position must follow each table's own order.
     */
    public static final String GENSETS_TIME_STAMP = "gensets_time_stamp";

    /**
     * table ac
     */
    public static final String TABLE_AC = "air_conditions";
    public static final String AC_ID = "ac_id";
    public static final String AC_TIMESTAMP = "ac_time_stamp";
    public static final String AC_SITE_ID = "ac_site_id";
    public static final String AC_IND_TYPE = "ac_ind_type";
    /**
     * The unit number is TEXT, so two rows may hold '1' and '01' as distinct values, and nothing
     * here makes the number unique within a site.
     */
    public static final String AC_NO = "ac_no";
    public static final String AC_OUD_TYPE = "ac_oud_type";
    public static final String AC_PHASES = "ac_phases";
    public static final String AC_RATING = "ac_rating";
    public static final String AC_DATE = "ac_date";
    /**
     * The column is named ac_note, not a name taken from the constant, which matters for raw SQL.
     */
    public static final String AC_CONDITION_NOTE = "ac_note";

    /**
     * table rectifier
     */
    public static final String TABLE_RECTIFIER = "rectifier";
    public static final String RECT_ID = "rect_id";
    public static final String RECT_TIMESTAMP = "rect_time_stamp";
    public static final String RECT_SITE_ID = "rect_site_id";
    public static final String RECT_NO = "rect_no";
    public static final String RECT_TYPE = "rect_type";
    public static final String RECT_MODEL = "rect_model";
    public static final String RECT_SNO = "rect_sno";
    /**
     * The module count is TEXT; any arithmetic on it needs a cast in SQL or parsing in code.
     */
    public static final String RECT_MODULES = "rect_modules";
    public static final String RECT_DATE = "rect_date";
    public static final String RECT_NOTE = "rect_note";

    /**
     * table towers
     */
    public static final String TABLE_TOWER = "towers";
    public static final String TOWER_ID = "tower_id";
    public static final String TOWER_TIMESTAMP = "tower_time_stamp";
    public static final String TOWER_SITE_ID = "tower_site_id";
    public static final String TOWER_NO = "tower_no";
    public static final String TOWER_TYPE = "tower_type";
    public static final String TOWER_ORIGIN = "tower_origin";
    /**
     * Height is TEXT with no unit in the schema. ORDER BY sorts '9' after '30' because it compares
     * the first characters.
     */
    public static final String TOWER_HEIGHT = "tower_height";
    public static final String TOWER_LAMP = "tower_lamp";
    public static final String TOWER_DATE = "tower_date";
    public static final String TOWER_CONDITION_NOTE = "tower_note";

    /**
     * table batteries
     */
    public static final String TABLE_BATTERIES = "batteries";
    public static final String BAT_ID = "bat_id";
    public static final String BAT_TIMESTAMP = "bat_time_stamp";
    public static final String BAT_SITE_ID = "bat_site_id";
    public static final String BAT_GROUPS = "bat_groups";
    /**
     * The stored column is bat_per_group, although the constant is BAT_TOTAL_NO; queries must use
     * the column string.
     */
    public static final String BAT_TOTAL_NO = "bat_per_group";
    public static final String BAT_CONFIG = "bat_config";
    public static final String BAT_TYPE = "bat_type";
    public static final String BAT_CAPACITY = "bat_capacity";
    /**
     * The schema does not compute this total from the groups, per-group count or unit capacity. It
     * holds whatever the writer stores and is not updated when those columns change.
     */
    public static final String BAT_TOTAL_CAPACITY = "bat_total_capacity";
    public static final String BAT_NOTE = "bat_note";
    public static final String BAT_INSTALL_DATE = "bat_install_date";

    /**
     * table radios
     */
    public static final String TABLE_RADIO = "radios";
    public static final String RADIO_ID = "radio_id";
    public static final String RADIO_CREATED_AT = "radio_created_at";
    public static final String RADIO_SITE_NAME_ID = "radio_site_name_id";
    public static final String RADIO_DATE = "radio_date";
    public static final String RADIO_TYPE = "radio_type";
    public static final String RADIO_BAND = "radio_band";
    public static final String RADIO_SUB_BAND = "radio_sub_band";
    public static final String RADIO_VERSION = "radio_version";
    public static final String RADIO_MANUFACTURER = "radio_manufacturer";
    /**
     * The lookup seed gives radios a single Tag Prefix row, id 15, while rows 85 and 86 supply the
     * two suffix values shared by all categories.
     */
    public static final String RADIO_TAG_PREFIX = "radio_tag_prefix";
    public static final String RADIO_TAG_MIDDLE = "radio_tag_middle";
    public static final String RADIO_TAG_SUFFIX = "radio_tag_suffix";
    public static final String RADIO_SERIAL = "radio_serial";

    /**
     * table dish
     */
    public static final String TABLE_DISH = "dish";
    public static final String DISH_ID = "dish_id";
    public static final String DISH_CREATED_AT = "dish_created_at";
    public static final String DISH_SITE_NAME_ID = "dish_site_name_id";
    public static final String DISH_DATE = "dish_date";
    public static final String DISH_TYPE = "dish_type";
    /**
     * The only DISH Dimension value in the seed is row 25. It is stored as text, like the column
     * itself.
     */
    public static final String DISH_DIMENSION = "dish_dimension";
    public static final String DISH_MANUFACTURER = "dish_manufacturer";
    public static final String DISH_TAG_PREFIX = "dish_tag_prefix";
    public static final String DISH_TAG_MIDDLE = "dish_tag_middle";
    public static final String DISH_TAG_SUFFIX = "dish_tag_suffix";
    public static final String DISH_SERIAL = "dish_serial";


    /**
     * table gsm
     */
    public static final String TABLE_GSM = "gsm";
    public static final String GSM_ID = "gsm_id";
    public static final String GSM_CREATED_AT = "gsm_created_at";
    public static final String GSM_SITE_NAME_ID = "gsm_site_name_id";
    public static final String GSM_DATE = "gsm_date";
    public static final String GSM_TYPE = "gsm_type";
    /**
     * The lookup seed has no rows with category GSM, so no allowed capacity, type or manufacturer
     * values exist for this table in table_lookup.
     */
    public static final String GSM_CAPACITY = "gsm_capacity";
    public static final String GSM_MANUFACTURER = "gsm_manufacturer";
    public static final String GSM_TAG_PREFIX = "gsm_tag_prefix";
    public static final String GSM_TAG_MIDDLE = "gsm_tag_middle";
    public static final String GSM_TAG_SUFFIX = "gsm_tag_suffix";
    public static final String GSM_MODEL = "gsm_model";
    public static final String GSM_SERIAL = "gsm_serial";

    /**
     * table fire system
     */
    public static final String TABLE_FIRE = "fire_system";
    public static final String FIRE_ID = "fire_id";
    public static final String FIRE_TIMESTAMP = "fire_time_stamp";
    public static final String FIRE_SITE_ID = "fire_site_id";
    public static final String FIRE_NO = "fire_no";
    public static final String FIRE_TYPE = "fire_type";
    /**
     * The fire table has no separate install date. The test date is its only user-supplied date
     * column, apart from the automatic timestamp.
     */
    public static final String FIRE_TESTED_DATE = "fire_tested_date";
    public static final String FIRE_MODEL = "fire_model";
    public static final String FIRE_SNO = "fire_sno";
    public static final String FIRE_NOTE = "fire_note";

    /**
     * table earth impedance
     */
    public static final String TABLE_IMPEDANCE = "earth_impedance";
    public static final String E_IMPEDANCE_ID = "e_impedance_id";
    public static final String E_IMPEDANCE_TIMESTAMP = "e_impedance_time_stamp";
    public static final String E_IMPEDANCE_SITE_ID = "e_impedance_site_id";
    public static final String E_IMPEDANCE_PIT_NO = "e_impedance_pit_no";
    public static final String E_IMPEDANCE_DATE = "e_impedance_date";
    /**
     * Readings are TEXT, so comparing one against a limit in SQL needs a cast. Without one, '10.5'
     * compares as smaller than '9' because '1' sorts before '9'.
     */
    public static final String E_IMPEDANCE_READING = "e_impedance_reading";
    public static final String E_IMPEDANCE_NOTE = "e_impedance_note";


    /**
     * create table sites table
     */
    private static final String CREATE_TABLE_SITES =
            " CREATE TABLE " + TABLE_SITES + " ( "
                    + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + SITE_NAME + " TEXT, "
                    + SITE_CODE + " TEXT, "
                    + SITE_LAUNCH_DATE + " TEXT  "
                    + " ); ";

    /**
     * create table lookup table
     */
    private static final String CREATE_TABLE_LOOKUP =
            " CREATE TABLE " + TABLE_LOOKUP + " ( "
                    + LOOKUP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + LOOKUP_CATEGORY + " TEXT, "
                    + LOOKUP_TYPE + " TEXT, "
                    + LOOKUP_ENUM + " TEXT  "
                    + " ); ";

    /**
     * create table site equipment
     */
    private static final String CREATE_TABLE_SITE_EQUIPMENT =
            " CREATE TABLE " + TABLE_SITE_EQUIPMENT + " ( "
                    + EQU_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + EQU_CREATED_AT + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
                    + EQU_SITE_NAME_ID + " INTEGER REFERENCES " + TABLE_SITES + " , "
                    + EQU_DATE + " TEXT, "
                    + EQU_TYPE + " TEXT, "
                    + EQU_CAPACITY + " TEXT, "
                    + EQU_BAND + " TEXT, "
                    + EQU_SUB_BAND + " TEXT, "
                    + EQU_CATEGORY + " TEXT, "
                    + EQU_VERSION + " TEXT, "
                    + EQU_DIMENSION + " TEXT, "
                    + EQU_MANUFACTURER + " TEXT, "
                    + EQU_TAG_PREFIX + " TEXT, "
                    + EQU_TAG_MIDDLE + " TEXT, "
                    + EQU_TAG_SUFFIX + " TEXT, "
                    + EQU_SERIAL + " TEXT  "
                    + " ); ";

    /**
     * create  generator table
     */
    private static final String CREATE_TABLE_GENSETS =
            " CREATE TABLE " + TABLE_GENSETS + " ( "
                    + GENSETS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + GENSETS_SITE_ID + " INTEGER REFERENCES " + TABLE_SITES + " , "
                    + GENSETS_DATE + " TEXT, "
                    + GENSETS_NO + " TEXT, "
                    + GENSETS_TYPE + " TEXT, "
                    + GENSETS_KVA + " TEXT, "
                    + GENSETS_ALT_TYPE + " TEXT, "
                    + GENSETS_ALT_KVA + " TEXT, "
                    + GENSETS_ENGINE_TYPE + " TEXT, "
                    + GENSETS_ENGINE_SNO + " TEXT, "
                    + GENSETS_TIME_STAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP "
                    + " ); ";

    /**
     * create ac table
     */
    private static final String CREATE_TABLE_AC =
            " CREATE TABLE " + TABLE_AC + " ( "
                    + AC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + AC_TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
                    + AC_SITE_ID + " INTEGER REFERENCES " + TABLE_SITES + " , "
                    + AC_IND_TYPE + " TEXT, "
                    + AC_NO + " TEXT, "
                    + AC_OUD_TYPE + " TEXT, "
                    + AC_PHASES + " TEXT, "
                    + AC_RATING + " TEXT, "
                    + AC_DATE + " TEXT, "
                    + AC_CONDITION_NOTE + " TEXT  "
                    + " ); ";

    /**
     * create rectifier table
     */
    private static final String CREATE_TABLE_RECT =
            " CREATE TABLE " + TABLE_RECTIFIER + " ( "
                    + RECT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + RECT_TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
                    + RECT_SITE_ID + " INTEGER REFERENCES " + TABLE_SITES + " , "
                    + RECT_NO + " TEXT, "
                    + RECT_TYPE + " TEXT, "
                    + RECT_MODEL + " TEXT, "
                    + RECT_SNO + " TEXT, "
                    + RECT_MODULES + " TEXT, "
                    + RECT_DATE + " TEXT, "
                    + RECT_NOTE + " TEXT  "
                    + " ); ";

    /**
     * create towers table
     */
    private static final String CREATE_TABLE_TOWERS =
            " CREATE TABLE " + TABLE_TOWER + " ( "
                    + TOWER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + TOWER_TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
                    + TOWER_SITE_ID + " INTEGER REFERENCES " + TABLE_SITES + " , "
                    + TOWER_NO + " TEXT, "
                    + TOWER_TYPE + " TEXT, "
                    + TOWER_ORIGIN + " TEXT, "
                    + TOWER_HEIGHT + " TEXT, "
                    + TOWER_LAMP + " TEXT, "
                    + TOWER_DATE + " TEXT, "
                    + TOWER_CONDITION_NOTE + " TEXT  "
                    + " ); ";

    /**
     * create batteries table
     */
    private static final String CREATE_TABLE_BAT =
            " CREATE TABLE " + TABLE_BATTERIES + " ( "
                    + BAT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + BAT_TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
                    + BAT_SITE_ID + " INTEGER REFERENCES " + TABLE_SITES + " , "
                    + BAT_GROUPS + " TEXT, "
                    + BAT_TOTAL_NO + " TEXT, "
                    + BAT_CONFIG + " TEXT, "
                    + BAT_TYPE + " TEXT, "
                    + BAT_CAPACITY + " TEXT, "
                    + BAT_TOTAL_CAPACITY + " TEXT, "
                    + BAT_NOTE + " TEXT, "
                    + BAT_INSTALL_DATE + " TEXT  "
                    + " ); ";

    /**
     * create radios table
     */
    private static final String CREATE_TABLE_RADIO =
            " CREATE TABLE " + TABLE_RADIO + " ( "
                    + RADIO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + RADIO_CREATED_AT + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
                    + RADIO_SITE_NAME_ID + " INTEGER REFERENCES " + TABLE_SITES + " , "
                    + RADIO_DATE + " TEXT, "
                    + RADIO_TYPE + " TEXT, "
                    + RADIO_BAND + " TEXT, "
                    + RADIO_SUB_BAND + " TEXT, "
                    + RADIO_VERSION + " TEXT, "
                    + RADIO_MANUFACTURER + " TEXT, "
                    + RADIO_TAG_PREFIX + " TEXT, "
                    + RADIO_TAG_MIDDLE + " TEXT, "
                    + RADIO_TAG_SUFFIX + " TEXT, "
                    + RADIO_SERIAL + " TEXT  "
                    + " ); ";


    /**
     * create dish table
     */
    private static final String CREATE_TABLE_DISH =
            " CREATE TABLE " + TABLE_DISH + " ( "
                    + DISH_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + DISH_CREATED_AT + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
                    + DISH_SITE_NAME_ID + " INTEGER REFERENCES " + TABLE_SITES + " , "
                    + DISH_DATE + " TEXT, "
                    + DISH_TYPE + " TEXT, "
                    + DISH_DIMENSION + " TEXT, "
                    + DISH_MANUFACTURER + " TEXT, "
                    + DISH_TAG_PREFIX + " TEXT, "
                    + DISH_TAG_MIDDLE + " TEXT, "
                    + DISH_TAG_SUFFIX + " TEXT, "
                    + DISH_SERIAL + " TEXT  "
                    + " ); ";

    /**
     * create gsm table
     */
    private static final String CREATE_TABLE_GSM =
            " CREATE TABLE " + TABLE_GSM + " ( "
                    + GSM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + GSM_CREATED_AT + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
                    + GSM_SITE_NAME_ID + " INTEGER REFERENCES " + TABLE_SITES + " , "
                    + GSM_DATE + " TEXT, "
                    + GSM_TYPE + " TEXT, "
                    + GSM_CAPACITY + " TEXT, "
                    + GSM_MANUFACTURER + " TEXT, "
                    + GSM_TAG_PREFIX + " TEXT, "
                    + GSM_TAG_MIDDLE + " TEXT, "
                    + GSM_TAG_SUFFIX + " TEXT, "
                    + GSM_MODEL + " TEXT, "
                    + GSM_SERIAL + " TEXT  "
                    + " ); ";

    /**
     * create fire table
     */
    private static final String CREATE_TABLE_FIRE =
            " CREATE TABLE " + TABLE_FIRE + " ( "
                    + FIRE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + FIRE_TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
                    + FIRE_SITE_ID + " INTEGER REFERENCES " + TABLE_SITES + " , "
                    + FIRE_NO + " TEXT, "
                    + FIRE_TYPE + " TEXT, "
                    + FIRE_TESTED_DATE + " TEXT, "
                    + FIRE_MODEL + " TEXT, "
                    + FIRE_SNO + " TEXT, "
                    + FIRE_NOTE + " TEXT  "
                    + " ); ";

    /**
     * create e impedance table
     */
    private static final String CREATE_TABLE_IMPEDANCE =
            " CREATE TABLE " + TABLE_IMPEDANCE + " ( "
                    + E_IMPEDANCE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + E_IMPEDANCE_TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
                    + E_IMPEDANCE_SITE_ID + " INTEGER REFERENCES " + TABLE_SITES + " , "
                    + E_IMPEDANCE_PIT_NO + " TEXT, "
                    + E_IMPEDANCE_DATE + " TEXT, "
                    + E_IMPEDANCE_READING + " TEXT, "
                    + E_IMPEDANCE_NOTE + " TEXT  "
                    + " ); ";

    /**
     * Passing null as the CursorFactory gives the platform's default cursors. The name and version
     * are stored only for the later first open, which decides between onCreate and onUpgrade.
     */
    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only when the file has no stored version yet, meaning a new
     * file, or after onUpgrade has cleared everything. On success it records DB_VERSION, so it
     * does not run again on later opens.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // table_sites has an AUTOINCREMENT _id and three TEXT columns, none NOT NULL or UNIQUE, so
        // duplicate site names or codes are accepted.
        db.execSQL(CREATE_TABLE_SITES);
        // The lookup table is created empty; the 94 inserts further down fill it.
        db.execSQL(CREATE_TABLE_LOOKUP);

        // site_equipment is the widest child table: beside its key, created_at and the site link,
        // it has thirteen nullable TEXT columns. An insert that sets only a few of them leaves the
        // rest null.
        db.execSQL(CREATE_TABLE_SITE_EQUIPMENT);
        db.execSQL(CREATE_TABLE_GENSETS);
        // Each of the eleven child tables has the same parts: an AUTOINCREMENT integer key, a
        // CURRENT_TIMESTAMP column, an INTEGER site column referencing table_sites, and nullable
        // TEXT columns. Counts, ratings and readings are therefore all kept as text.
        db.execSQL(CREATE_TABLE_AC);
        db.execSQL(CREATE_TABLE_RECT);
        db.execSQL(CREATE_TABLE_TOWERS);
        db.execSQL(CREATE_TABLE_BAT);
        // radios, dish and gsm, like site_equipment, name their columns *_site_name_id and
        // *_created_at. The other child tables use *_site_id and *_time_stamp, so a query written
        // for one group does not run unchanged on the other.
        db.execSQL(CREATE_TABLE_RADIO);
        db.execSQL(CREATE_TABLE_DISH);
        db.execSQL(CREATE_TABLE_GSM);
        db.execSQL(CREATE_TABLE_FIRE);
        // earth_impedance is the smallest child table: pit number, date, reading and note, besides
        // the three shared columns.
        db.execSQL(CREATE_TABLE_IMPEDANCE);

        // The ids are explicit, so every fresh install and every rebuild gives each value the same
        // lookup_id. All 94 inserts run in the transaction opened for this callback, so the table
        // ends up holding all of them or none. Rows 1 to 14 give two Manufacturer values each to
        // seven categories: IDU, RADIO, DISH, BTS, COMBINER, TRE and ANTENNA.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(1, 'IDU','Manufacturer','ALCATEL')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(2, 'IDU','Manufacturer','HUAWEI')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(3, 'RADIO','Manufacturer','ALCATEL')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(4, 'RADIO','Manufacturer','HUAWEI')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(5, 'DISH','Manufacturer','ALCATEL')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(6, 'DISH','Manufacturer','HUAWEI')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(7, 'BTS','Manufacturer','ALCATEL')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(8, 'BTS','Manufacturer','HUAWEI')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(9, 'COMBINER','Manufacturer','ALCATEL')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(10, 'COMBINER','Manufacturer','HUAWEI')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(11, 'TRE','Manufacturer','ALCATEL')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(12, 'TRE','Manufacturer','HUAWEI')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(13, 'ANTENNA','Manufacturer','ALCATEL')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(14, 'ANTENNA','Manufacturer','HUAWEI')");

        // Rows 15 to 21 belong to RADIO: one Tag Prefix value, then six Band values.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(15, 'RADIO','Tag Prefix','RADO')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(16, 'RADIO','Band','13H')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(17, 'RADIO','Band','13L')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(18, 'RADIO','Band','23H')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(19, 'RADIO','Band','23L')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(20, 'RADIO','Band','7H')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(21, 'RADIO','Band','7L')");

        // Rows 22 to 24 are RADIO Version values; row 25 is the lone DISH Dimension value.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(22, 'RADIO','Version','V1')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(23, 'RADIO','Version','V2')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(24, 'RADIO','Version','32V2')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(25, 'DISH','Dimension','120')");

        // Rows 26 to 35 are the ten IDU Type values. The category, type and value strings are
        // compared as written, so a reader filtering with a different case would not match them.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(26, 'IDU','Type','LUX')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(27, 'IDU','Type','AWY')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(28, 'IDU','Type','MSS1C')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(29, 'IDU','Type','MSS1')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(30, 'IDU','Type','MSS4')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(31, 'IDU','Type','MSS8')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(32, 'IDU','Type','RTN905')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(33, 'IDU','Type','RTN910')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(34, 'IDU','Type','RTN950')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(35, 'IDU','Type','RTN980')");

        // Rows 36 to 39 are RADIO Type values. Two of them, rows 36 and 37, repeat strings also
        // used as IDU Type values (rows 26 and 27), but they are separate rows under a different
        // category.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(36, 'RADIO','Type','LUX')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(37, 'RADIO','Type','AWY')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(38, 'RADIO','Type','MPR')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(39, 'RADIO','Type','HUAWEI')");

        // Rows 40 and 41 are the two DISH Type values.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(40, 'DISH','Type','CIRCULAR')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(41, 'DISH','Type','SQUARE')");

        // Rows 42 to 44 are the three BTS Type values.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(42, 'BTS','Type','MIDI')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(43, 'BTS','Type','MICRO')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(44, 'BTS','Type','OUTDOOR')");

        // Rows 45 and 46 store numeric-looking COMBINER types as text, so ordering by lookup_enum
        // puts '1800' before '900'.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(45, 'COMBINER','Type','900')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(46, 'COMBINER','Type','1800')");

        // Rows 47 to 50 are TRE Type values. They contain spaces, so any code that splits or joins
        // these values on spaces would break them apart.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(47, 'TRE','Type','SINGLE 900')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(48, 'TRE','Type','TWIN 900')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(49, 'TRE','Type','SINGLE 1800')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(50, 'TRE','Type','TWIN 1800')");


        // The category string AIR CONDITION contains a space. Rows 51 to 55 under Type and rows 56
        // to 60 under Manufacturer carry the same five values in the same order, so editing one
        // list does not change the other.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(51, 'AIR CONDITION','Type','AIR MASTER')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(52, 'AIR CONDITION','Type','WEST AIR')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(53, 'AIR CONDITION','Type','CARRIER')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(54, 'AIR CONDITION','Type','MAYTAG')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(55, 'AIR CONDITION','Type','SAMSUNG')");

        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(56, 'AIR CONDITION','Manufacturer','AIR MASTER')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(57, 'AIR CONDITION','Manufacturer','WEST AIR')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(58, 'AIR CONDITION','Manufacturer','CARRIER')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(59, 'AIR CONDITION','Manufacturer','MAYTAG')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(60, 'AIR CONDITION','Manufacturer','SAMSUNG')");


        // RECTIFIER has three Manufacturer rows, 61 to 63, followed by three Type rows, 64 to 66,
        // holding the same three values.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(61, 'RECTIFIER','Manufacturer','DELTA')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(62, 'RECTIFIER','Manufacturer','SAFT POWER')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(63, 'RECTIFIER','Manufacturer','HUAWEI')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(64, 'RECTIFIER','Type','DELTA')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(65, 'RECTIFIER','Type','SAFT POWER')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(66, 'RECTIFIER','Type','HUAWEI')");


        // Rows 67 to 72 give one Tag Prefix to each of six categories seeded above.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(67, 'IDU','Tag Prefix','ADU')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(68, 'DISH','Tag Prefix','DISH')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(69, 'BTS','Tag Prefix','BTS')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(70, 'COMBINER','Tag Prefix','CMPN')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(71, 'TRE','Tag Prefix','TRE')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(72, 'ANTENNA','Tag Prefix','ANTN')");

        // Rows 73 to 84 add Tag Prefix values for twelve more categories. MAST appears twice, at
        // 76 and 84, so a query for category MAST and type Tag Prefix returns two rows.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(73, 'RECTIFIER','Tag Prefix','RECT')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(74, 'AIR CONDITION','Tag Prefix','ACS')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(75, 'TOWER','Tag Prefix','TOWR')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(76, 'MAST','Tag Prefix','MAST')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(77, 'FIRE SYSTEM','Tag Prefix','FIRE')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(78, 'GENERATOR','Tag Prefix','GENE')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(79, 'CONTROL PANEL','Tag Prefix','PANL')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(80, 'FUEL TANK','Tag Prefix','FTNK')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(81, 'BATTERIES','Tag Prefix','BAT')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(82, 'STABILIZER','Tag Prefix','STZR')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(83, 'SHELTER','Tag Prefix','SLTR')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(84, 'MAST','Tag Prefix','COMP')");


        // Unlike all other rows, the Tag Suffix rows use the type string as their category too. A
        // filter on an equipment category never returns them; they are found only by asking for
        // category Tag Suffix.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(85, 'Tag Suffix','Tag Suffix','P')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(86, 'Tag Suffix','Tag Suffix','N')");


        // Rows 87 to 91 are IDU Capacity values. Ordered by lookup_id they come out 4E1, 8E1,
        // 16E1, 32E1, 64E1; ordered by lookup_enum they come out 16E1, 32E1, 4E1, 64E1, 8E1
        // because the text compares character by character.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(87, 'IDU','Capacity','4E1')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(88, 'IDU','Capacity','8E1')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(89, 'IDU','Capacity','16E1')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(90, 'IDU','Capacity','32E1')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(91, 'IDU','Capacity','64E1')");

        // Rows 92 to 94 seed DUMMY LOAD, and 94 is the highest id used, which is why the first
        // automatic lookup_id after seeding is 95.
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(92, 'DUMMY LOAD','Tag Prefix','DMLD')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(93, 'DUMMY LOAD','Type','4KW')");
        db.execSQL("insert into table_lookup(lookup_id,lookup_category,lookup_type,lookup_enum) values(94, 'DUMMY LOAD','Type','3KW')");
    }

    /**
     * SQLiteOpenHelper calls this when the stored version is lower than DB_VERSION. Nothing is
     * migrated: every table is dropped and rebuilt, so user data does not survive a version bump.
     * A version higher than DB_VERSION on disk goes to onDowngrade instead, which this class does
     * not override.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With DB_VERSION at 8, a file stored at version 7 arrives here as (7, 8) and goes through
        // all thirteen drops below.
        if (oldVersion != newVersion) {
            // IF EXISTS lets each drop succeed even on a file from an earlier version that lacks
            // that table, so one missing table does not abort the upgrade and roll it back.
            db.execSQL(" DROP TABLE IF EXISTS " + TABLE_SITES);
            db.execSQL(" DROP TABLE IF EXISTS " + TABLE_LOOKUP);
            db.execSQL(" DROP TABLE IF EXISTS " + TABLE_SITE_EQUIPMENT);
            db.execSQL(" DROP TABLE IF EXISTS " + TABLE_GENSETS);
            db.execSQL(" DROP TABLE IF EXISTS " + TABLE_AC);
            db.execSQL(" DROP TABLE IF EXISTS " + TABLE_RECTIFIER);
            db.execSQL(" DROP TABLE IF EXISTS " + TABLE_TOWER);
            db.execSQL(" DROP TABLE IF EXISTS " + TABLE_BATTERIES);
            db.execSQL(" DROP TABLE IF EXISTS " + TABLE_RADIO);
            db.execSQL(" DROP TABLE IF EXISTS " + TABLE_DISH);
            db.execSQL(" DROP TABLE IF EXISTS " + TABLE_GSM);
            db.execSQL(" DROP TABLE IF EXISTS " + TABLE_FIRE);
            db.execSQL(" DROP TABLE IF EXISTS " + TABLE_IMPEDANCE);

            // Rebuilds all thirteen tables and reseeds rows 1 to 94 in the same transaction the
            // helper opened for the upgrade. The explicit ids cannot clash, since table_lookup was
            // just dropped. Dropping it also removed its sqlite_sequence entry, so automatic
            // lookup ids again start after 94.
            onCreate(db);
        }
    }

}
