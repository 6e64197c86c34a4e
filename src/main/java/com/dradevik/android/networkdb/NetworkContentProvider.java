/*
 * Serves a SQLite database of sites, lookups and per-site equipment tables through Android content
 * Uris. Each of query, insert, update and delete turns the incoming Uri into an int code with the
 * static sUriMatcher. It then switches on that code to pick one table or an INNER JOIN with
 * table_sites, and adds an id filter read from the Uri path next to the caller's selection.
 * Databases come from dbHelper, which onCreate sets and every later call reuses. After each write
 * the request Uri goes to notifyChange, and query registers its cursor on its own Uri, so open
 * cursors learn of writes through that Uri.
 */
package com.dradevik.android.networkdb;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The Uri codes are private, so outside code reaches the tables only through AUTHORITY, the PATH_
 * strings, the CONTENT_ Uris and the literal sub-paths such as siteBat or radioCustomUri
 * registered in the static block. A code that a method has no case for raises an exception there.
 * Adding a table therefore means adding its path, its codes, its matcher entries and a case in
 * each method that should accept it.
 */
public class NetworkContentProvider extends ContentProvider {

    /**
     * Global provider information
     */
    public static final String AUTHORITY = "com.dradevik.android.networkdb";

    /**
     * Some paths for the Uri
     */
    public static final String PATH_SITES = "table_sites";
    /**
     * Each PATH_ string is spelled exactly like the SQLite table its Uris reach; for example,
     * "table_lookup" is both this path and the table named in query, insert, update and delete. If
     * one is renamed, the literal table names in the switch cases must change with it.
     */
    public static final String PATH_LOOKUP = "table_lookup";
    public static final String PATH_SITE_EQU = "site_equipment";
    public static final String PATH_GENSETS = "gen_sets";
    public static final String PATH_AC = "air_conditions";
    public static final String PATH_RECT = "rectifier";
    public static final String PATH_TOWER = "towers";
    public static final String PATH_BAT = "batteries";
    public static final String PATH_RADIO = "radios";
    public static final String PATH_DISH = "dish";
    public static final String PATH_GSM = "gsm";
    public static final String PATH_FIRE = "fire_system";
    public static final String PATH_IMPEDANCE = "earth_impedance";

    public static final Uri CONTENT_SITE_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH_SITES);
    public static final Uri CONTENT_LOOKUP_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH_LOOKUP);
    /**
     * These Uris name whole tables only, and insert uses them as the base for the Uri it returns.
     * Sub-paths such as gen_sets/siteGensets/3 are not prebuilt here and must be composed from the
     * PATH_ strings and the literal segments in the static block.
     */
    public static final Uri CONTENT_SITE_EQU = Uri.parse("content://" + AUTHORITY + "/" + PATH_SITE_EQU);
    public static final Uri CONTENT_GENSETS = Uri.parse("content://" + AUTHORITY + "/" + PATH_GENSETS);
    public static final Uri CONTENT_AC = Uri.parse("content://" + AUTHORITY + "/" + PATH_AC);
    public static final Uri CONTENT_RECT = Uri.parse("content://" + AUTHORITY + "/" + PATH_RECT);
    public static final Uri CONTENT_TOWER = Uri.parse("content://" + AUTHORITY + "/" + PATH_TOWER);
    public static final Uri CONTENT_BAT = Uri.parse("content://" + AUTHORITY + "/" + PATH_BAT);
    public static final Uri CONTENT_RADIO = Uri.parse("content://" + AUTHORITY + "/" + PATH_RADIO);
    public static final Uri CONTENT_DISH = Uri.parse("content://" + AUTHORITY + "/" + PATH_DISH);
    public static final Uri CONTENT_GSM = Uri.parse("content://" + AUTHORITY + "/" + PATH_GSM);
    public static final Uri CONTENT_FIRE = Uri.parse("content://" + AUTHORITY + "/" + PATH_FIRE);
    public static final Uri CONTENT_IMPEDANCE = Uri.parse("content://" + AUTHORITY + "/" + PATH_IMPEDANCE);

    /**
     * Custom Uri that will be triggered if id is specified in the uri
     */
    private static final int SITE_ID = 20;
    /**
     * The numbers only tell the codes apart. Any two codes used in one switch must differ or that
     * switch will not compile, and none may equal UriMatcher.NO_MATCH (-1), which the matcher
     * returns for an unknown Uri.
     */
    private static final int LOOKUP_ID = 60;
    /**
     * Matched by site_equipment/equipmentCustomUri/#. Only query has a case for it, reading the
     * number as equ_id and returning that one site_equipment row; delete and update throw
     * IllegalArgumentException for it, and insert throws SQLException.
     */
    private static final int EQUIPMENT_CUSTOM_URI = 80;
    private static final int SITE_EQUIPMENT = 70;
    /**
     * Matched by gen_sets/#. Query, delete and update all read the number as gensets_id, so
     * gen_sets/5 reaches the row with gensets_id=5. Insert accepts this Uri but writes nothing.
     */
    private static final int SINGLE_GENSETS_ID = 130;
    /**
     * SINGLE_ACS_ID, SINGLE_RECT_ID, SINGLE_TOWER_ID and SINGLE_BAT_ID follow the same pattern on
     * air_conditions, rectifier, towers and batteries. Their number is read as ac_id, rect_id,
     * tower_id and bat_id in query, delete and update.
     */
    private static final int SINGLE_ACS_ID = 150;
    private static final int SINGLE_RECT_ID = 170;
    private static final int SINGLE_TOWER_ID = 190;
    private static final int SINGLE_BAT_ID = 210;
    private static final int SINGLE_RADIO = 340;
    private static final int SINGLE_DISH = 360;
    private static final int SINGLE_GSM = 380;
    private static final int SINGLE_FIRE = 460;
    private static final int SINGLE_IMPEDANCE = 480;
    private static final int EQU_ID = 110;
    /**
     * Matched by radios/radioCustomUri/#, and handled only by query. There it reads the number as
     * radio_id and returns that one radios row without joining table_sites; delete, update and
     * insert all reject it.
     */
    private static final int RADIO_CUSTOM_URI = 390;
    /**
     * DISH_CUSTOM_URI, GSM_CUSTOM_URI, FIRE_CUSTOM_URI and IMPEDANCE_CUSTOM_URI behave the same
     * way for dish, gsm, fire_system and earth_impedance. They are query-only and select by
     * dish_id, gsm_id, fire_id and e_impedance_id.
     */
    private static final int DISH_CUSTOM_URI = 400;
    private static final int GSM_CUSTOM_URI = 410;
    private static final int FIRE_CUSTOM_URI = 490;
    private static final int IMPEDANCE_CUSTOM_URI = 500;
    /**
     * Uri to query for all equipment under a certain site
     */
    private static final int SITE_EQU = 120;
    /**
     * SITE_GENSETS, SITE_AC, SITE_RECT, SITE_BAT and SITE_TOWER carry a site id, for example
     * batteries/siteBat/4 for site 4. Query joins the equipment table with table_sites on that id,
     * and delete removes the matching rows. Update has no case for these codes and throws
     * IllegalArgumentException.
     */
    private static final int SITE_GENSETS = 230;
    private static final int SITE_AC = 240;
    private static final int SITE_RECT = 250;
    private static final int SITE_BAT = 260;
    private static final int SITE_TOWER = 270;
    /**
     * SITE_RADIOS, SITE_DISH, SITE_GSM, SITE_FIRES and SITE_IMPEDANCE also carry a site id, and
     * query, delete and update all accept them. For example, radios/siteRadios/4 reaches every
     * radios row whose radio_site_name_id is 4, and query additionally joins each of those rows
     * with table_sites.
     */
    private static final int SITE_RADIOS = 420;
    private static final int SITE_DISH = 430;
    private static final int SITE_GSM = 440;
    private static final int SITE_FIRES = 510;
    private static final int SITE_IMPEDANCE = 520;

    /**
     * Uri to query for all equipments and related sites
     */
    private static final int ALL_GENSETS_AND_SITES = 280;
    /**
     * Each *_AND_SITES code is read only by query, which returns the equipment table joined with
     * table_sites and no id filter; the caller's selection alone narrows the rows. Delete and
     * update throw for these codes, and insert throws SQLException.
     */
    private static final int ALL_ACS_AND_SITES = 290;
    private static final int ALL_RECT_AND_SITES = 300;
    private static final int ALL_TOWERS_AND_SITES = 310;
    private static final int ALL_FIRES_AND_SITES = 530;
    private static final int ALL_IMPEDANCE_AND_SITES = 540;
    private static final int ALL_BAT_AND_SITES = 320;
    /**
     * Only the radios/allRadiosAndSites path maps here; there is no radios/siteRadios entry
     * without a number. A bare radios/siteRadios therefore matches nothing, because its second
     * segment is not digits for radios/#.
     */
    private static final int ALL_RADIOS_AND_SITES = 550;
    /**
     * Q uri for all sites equipment
     */
    private static final int ALL_EQUIPMENT_AND_SITE = 90;

    /**
     * uri for all table_sites
     */
    private static final int ALL_SITES = 10;
    /**
     * uri for all lookups
     */
    private static final int ALL_LOOKUPS = 50;
    /**
     * uri for all equpments
     */
    private static final int ALL_EQU = 100;
    /**
     * uri for all gensets
     */
    private static final int ALL_GENSETS = 140;
    /**
     * uri for all acs
     */
    private static final int ALL_ACS = 160;

    /**
     * uri for all rects
     */
    private static final int ALL_RECT = 180;

    /**
     * uri for all towers
     */
    private static final int ALL_TOWERS = 200;

    /**
     * uri for all batteries
     */
    private static final int ALL_BATS = 220;

    /**
     * uri for all radios
     */
    private static final int ALL_RADIOS = 330;

    /**
     * uri for all dish
     */
    private static final int ALL_DISH = 350;

    /**
     * uri for all gsm
     */
    private static final int ALL_GSM = 370;

    /**
     * ALL_FIRE and ALL_IMPEDANCE, like ALL_RADIOS, ALL_DISH and ALL_GSM, pass the caller's
     * selection and selectionArgs straight through in both delete and update. With an empty
     * selection, either operation reaches every row of the table.
     */
    private static final int ALL_FIRE = 450;
    private static final int ALL_IMPEDANCE = 470;


    /**
     * Add URI's to create a match between
     * its "code" in the code column and
     * the URI
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * synthesize all paths to our provider
     * Note: the "#" indicates that the data will be an integer
     */
    static {
        // Runs once when the class loads, before any provider method, so the matcher is complete
        // by the first call. A "#" segment matches only a run of digits, so table_sites/abc gets
        // NO_MATCH, as does the bare authority Uri, since the matcher was created with NO_MATCH as
        // its root code. NO_MATCH falls into each method's default branch.
        sUriMatcher.addURI(AUTHORITY, PATH_SITES, ALL_SITES);
        sUriMatcher.addURI(AUTHORITY, PATH_SITES + "/#", SITE_ID);

        // site_equipment with no number: query lists the whole table, insert adds a row, and
        // delete and update apply the caller's selection. An empty selection deletes or updates
        // every row.
        sUriMatcher.addURI(AUTHORITY, PATH_SITE_EQU, ALL_EQU);
        sUriMatcher.addURI(AUTHORITY, PATH_SITE_EQU + "/#", EQU_ID);

        // Delete on table_lookup clears the whole table with a null where-clause; the caller's
        // selection and selectionArgs are not read. Update has a case only for the numbered form,
        // table_lookup/#.
        sUriMatcher.addURI(AUTHORITY, PATH_LOOKUP, ALL_LOOKUPS);
        sUriMatcher.addURI(AUTHORITY, PATH_LOOKUP + "/#", LOOKUP_ID);

        // These sub-paths have three segments, so they cannot collide with site_equipment/#, which
        // has two. The literal middle segment must match exactly, including case.
        sUriMatcher.addURI(AUTHORITY, PATH_SITE_EQU + "/equipmentCustomUri/#", EQUIPMENT_CUSTOM_URI);
        // Query-only, returning every site_equipment row joined with its table_sites row.
        sUriMatcher.addURI(AUTHORITY, PATH_SITE_EQU + "/allEquAndSites/", ALL_EQUIPMENT_AND_SITE);
        // The number here is a site id, not an equipment id. Query, delete and update all filter
        // on equ_site_name_id, so site_equipment/siteEqu/12 reaches every equipment row of site
        // 12.
        sUriMatcher.addURI(AUTHORITY, PATH_SITE_EQU + "/siteEqu/#", SITE_EQU);

        // Delete through the bare gen_sets, air_conditions, rectifier, towers or batteries Uri
        // empties the whole table and reads no selection. Update has no case for these five codes
        // and throws.
        sUriMatcher.addURI(AUTHORITY, PATH_GENSETS, ALL_GENSETS);
        sUriMatcher.addURI(AUTHORITY, PATH_GENSETS + "/#", SINGLE_GENSETS_ID);

        sUriMatcher.addURI(AUTHORITY, PATH_AC, ALL_ACS);
        sUriMatcher.addURI(AUTHORITY, PATH_AC + "/#", SINGLE_ACS_ID);

        sUriMatcher.addURI(AUTHORITY, PATH_RECT, ALL_RECT);
        sUriMatcher.addURI(AUTHORITY, PATH_RECT + "/#", SINGLE_RECT_ID);

        sUriMatcher.addURI(AUTHORITY, PATH_TOWER, ALL_TOWERS);
        sUriMatcher.addURI(AUTHORITY, PATH_TOWER + "/#", SINGLE_TOWER_ID);

        sUriMatcher.addURI(AUTHORITY, PATH_BAT, ALL_BATS);
        sUriMatcher.addURI(AUTHORITY, PATH_BAT + "/#", SINGLE_BAT_ID);

        /**
         * Uri to get only entries under a certain site.
         */
        sUriMatcher.addURI(AUTHORITY, PATH_BAT + "/siteBat/#", SITE_BAT);
        // With no number the path names no site, so it reads as the join with no site filter.
        sUriMatcher.addURI(AUTHORITY, PATH_BAT + "/siteBat/", ALL_BAT_AND_SITES);

        sUriMatcher.addURI(AUTHORITY, PATH_TOWER + "/siteTower/#", SITE_TOWER);
        // Same no-id form; it reads as the join with no site filter.
        sUriMatcher.addURI(AUTHORITY, PATH_TOWER + "/siteTower/", ALL_TOWERS_AND_SITES);

        sUriMatcher.addURI(AUTHORITY, PATH_RECT + "/siteRect/#", SITE_RECT);
        // Same no-id form; it reads as the join with no site filter.
        sUriMatcher.addURI(AUTHORITY, PATH_RECT + "/siteRect/", ALL_RECT_AND_SITES);

        sUriMatcher.addURI(AUTHORITY, PATH_AC + "/siteAc/#", SITE_AC);
        // Same no-id form; it reads as the join with no site filter.
        sUriMatcher.addURI(AUTHORITY, PATH_AC + "/siteAc/", ALL_ACS_AND_SITES);

        sUriMatcher.addURI(AUTHORITY, PATH_GENSETS + "/siteGensets/#", SITE_GENSETS);
        // Same no-id form; it reads as the join with no site filter.
        sUriMatcher.addURI(AUTHORITY, PATH_GENSETS + "/siteGensets/", ALL_GENSETS_AND_SITES);

        // These lines reuse the codes given to the siteGensets/, siteAc/, siteRect/, siteTower/
        // and siteBat/ lines above. Both spellings therefore run the identical joined query.
        sUriMatcher.addURI(AUTHORITY, PATH_GENSETS + "/allGensetsAndSites/", ALL_GENSETS_AND_SITES);
        sUriMatcher.addURI(AUTHORITY, PATH_AC + "/allACsAndSites/", ALL_ACS_AND_SITES);
        sUriMatcher.addURI(AUTHORITY, PATH_RECT + "/allRectAndSites/", ALL_RECT_AND_SITES);
        sUriMatcher.addURI(AUTHORITY, PATH_TOWER + "/allTowersAndSites/", ALL_TOWERS_AND_SITES);
        sUriMatcher.addURI(AUTHORITY, PATH_BAT + "/allBatAndSites/", ALL_BAT_AND_SITES);
        // The only all-radios-with-sites path; dish and gsm have no joined all-rows code.
        sUriMatcher.addURI(AUTHORITY, PATH_RADIO + "/allRadiosAndSites/", ALL_RADIOS_AND_SITES);

        sUriMatcher.addURI(AUTHORITY, PATH_RADIO, ALL_RADIOS);
        sUriMatcher.addURI(AUTHORITY, PATH_RADIO + "/#", SINGLE_RADIO);

        sUriMatcher.addURI(AUTHORITY, PATH_DISH, ALL_DISH);
        sUriMatcher.addURI(AUTHORITY, PATH_DISH + "/#", SINGLE_DISH);

        sUriMatcher.addURI(AUTHORITY, PATH_GSM, ALL_GSM);
        sUriMatcher.addURI(AUTHORITY, PATH_GSM + "/#", SINGLE_GSM);

        // Query-only single-row lookups keyed by each table's own id column. Unlike radios/#,
        // dish/# and gsm/#, they do not join table_sites.
        sUriMatcher.addURI(AUTHORITY, PATH_RADIO + "/radioCustomUri/#", RADIO_CUSTOM_URI);
        sUriMatcher.addURI(AUTHORITY, PATH_DISH + "/dishCustomUri/#", DISH_CUSTOM_URI);
        sUriMatcher.addURI(AUTHORITY, PATH_GSM + "/gsmCustomUri/#", GSM_CUSTOM_URI);

        // Site-scoped paths for radios, dish and gsm; the number is matched against the table's
        // *_site_name_id column in query, delete and update.
        sUriMatcher.addURI(AUTHORITY, PATH_RADIO + "/siteRadios/#", SITE_RADIOS);
        sUriMatcher.addURI(AUTHORITY, PATH_DISH + "/siteDishes/#", SITE_DISH);
        sUriMatcher.addURI(AUTHORITY, PATH_GSM + "/siteGsm/#", SITE_GSM);

        sUriMatcher.addURI(AUTHORITY, PATH_FIRE, ALL_FIRE);
        sUriMatcher.addURI(AUTHORITY, PATH_FIRE + "/#", SINGLE_FIRE);

        sUriMatcher.addURI(AUTHORITY, PATH_IMPEDANCE, ALL_IMPEDANCE);
        sUriMatcher.addURI(AUTHORITY, PATH_IMPEDANCE + "/#", SINGLE_IMPEDANCE);

        sUriMatcher.addURI(AUTHORITY, PATH_FIRE + "/fireCustomUri/#", FIRE_CUSTOM_URI);
        sUriMatcher.addURI(AUTHORITY, PATH_IMPEDANCE + "/impedanceCustomUri/#", IMPEDANCE_CUSTOM_URI);

        sUriMatcher.addURI(AUTHORITY, PATH_FIRE + "/siteFires/#", SITE_FIRES);
        sUriMatcher.addURI(AUTHORITY, PATH_IMPEDANCE + "/siteImpedance/#", SITE_IMPEDANCE);

        sUriMatcher.addURI(AUTHORITY, PATH_FIRE + "/allFiresAndSites/", ALL_FIRES_AND_SITES);
        sUriMatcher.addURI(AUTHORITY, PATH_IMPEDANCE + "/allImpedanceAndSites/", ALL_IMPEDANCE_AND_SITES);

    }

    /**
     * Set in onCreate and used by every CRUD method to open the database on each call. A call that
     * arrives before onCreate would find it null.
     */
    DbHelper dbHelper;

    /**
     * Deletes rows chosen by the Uri's code and returns the number removed. For numbered Uris, the
     * id from the path is spliced into the where text and combined with any caller selection.
     * Whole-table codes either pass the selection through or ignore it, depending on the table.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Starts at 0, so a matched case that runs no delete returns 0.
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Matched once up front; each case below relies on this code, not on re-reading the Uri.
        int uriType = sUriMatcher.match(uri);
        // Read for every Uri, even ones without a number, where it holds the table path instead.
        // Only the numbered cases use it; for example, site_equipment/siteEqu/12 gives "12".
        String id = uri.getLastPathSegment();

        switch (uriType) {
            case ALL_SITES:
                break;

            // Example: table_sites/7 with selection "name=?" and args {"x"} builds "_id=7 and
            // (name=?)", binding "x" to the one placeholder. With no selection it is just "_id=7",
            // and any args passed are dropped.
            case SITE_ID:

                // An empty or null selection means only the id filter is used; otherwise the
                // caller's selection, in parentheses, is joined to it with "and" and selectionArgs
                // bind only the caller's placeholders, since the id is spliced into the SQL text.
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("table_sites", "_id=" + id, null);
                } else {
                    count = db.delete("table_sites", "_id=" + id + " and (" + selection + ")",
                            selectionArgs);
                }
                break;

            case ALL_EQU:
                if (TextUtils.isEmpty(selection)) {
                    // Whole-table delete; a selection, if given, picks the rows.
                    count = db.delete("site_equipment", null, null);
                } else {
                    count = db.delete("site_equipment", selection, selectionArgs);
                }
                break;

            // Here the number is one row's equ_id, so site_equipment/9 removes at most the row
            // with equ_id=9, further narrowed by the caller's selection if one is given.
            case EQU_ID:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("site_equipment", "equ_id=" + id, null);
                } else {
                    count = db.delete("site_equipment", "equ_id=" + id + " and (" + selection + ")",
                            selectionArgs);
                }
                break;

            // Removes every site_equipment row of the given site; site_equipment/siteEqu/12 with
            // no selection deletes all rows whose equ_site_name_id is 12.
            case SITE_EQU:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("site_equipment", "equ_site_name_id=" + id, null);
                } else {
                    count = db.delete("site_equipment", "equ_site_name_id=" + id + " and (" + selection + ")",
                            selectionArgs);
                }
                break;

            // Clears the whole of table_lookup regardless of selection; only table_lookup/#
            // removes a single row.
            case ALL_LOOKUPS:
                count = db.delete("table_lookup", null, null);
                break;

            case LOOKUP_ID:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("table_lookup", "lookup_id=" + id, null);
                } else {
                    count = db.delete("table_lookup", "lookup_id=" + id + " and (" + selection + ")",
                            selectionArgs);
                }
                break;

            // A null where-clause makes SQLiteDatabase.delete remove every gen_sets row; selection
            // and selectionArgs are never consulted here.
            case ALL_GENSETS:
                count = db.delete("gen_sets", null, null);
                break;

            case SINGLE_GENSETS_ID:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("gen_sets", "gensets_id=" + id, null);
                } else {
                    count = db.delete("gen_sets", "gensets_id=" + id + " and (" + selection + ")",
                            selectionArgs);
                }
                break;

            case ALL_ACS:
                count = db.delete("air_conditions", null, null);
                break;

            case SINGLE_ACS_ID:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("air_conditions", "ac_id=" + id, null);
                } else {
                    count = db.delete("air_conditions", "ac_id=" + id + " and (" + selection + ")",
                            selectionArgs);
                }
                break;

            case ALL_RECT:
                count = db.delete("rectifier", null, null);
                break;

            case SINGLE_RECT_ID:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("rectifier", "rect_id=" + id, null);
                } else {
                    count = db.delete("rectifier", "rect_id=" + id + " and (" + selection + ")",
                            selectionArgs);
                }
                break;

            case ALL_TOWERS:
                count = db.delete("towers", null, null);
                break;

            case SINGLE_TOWER_ID:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("towers", "tower_id=" + id, null);
                } else {
                    count = db.delete("towers", "tower_id=" + id + " and (" + selection + ")",
                            selectionArgs);
                }
                break;

            case ALL_BATS:
                count = db.delete("batteries", null, null);
                break;

            case SINGLE_BAT_ID:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("batteries", "bat_id=" + id, null);
                } else {
                    count = db.delete("batteries", "bat_id=" + id + " and (" + selection + ")",
                            selectionArgs);
                }
                break;

            // Site-scoped delete: gen_sets/siteGensets/3 with a caller selection becomes
            // "gensets_site_id=3 and (<selection>)", so only that site's rows that also satisfy
            // the selection are removed.
            case SITE_GENSETS:
                if (TextUtils.isEmpty(selection)) {
                    // Removes every gen set of the given site.
                    count = db.delete("gen_sets", "gensets_site_id=" + id, null);
                } else {
                    count = db.delete("gen_sets", "gensets_site_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            case SITE_AC:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("air_conditions", "ac_site_id=" + id, null);
                } else {
                    count = db.delete("air_conditions", "ac_site_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            case SITE_RECT:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("rectifier", "rect_site_id=" + id, null);
                } else {
                    count = db.delete("rectifier", "rect_site_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            case SITE_BAT:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("batteries", "bat_site_id=" + id, null);
                } else {
                    count = db.delete("batteries", "bat_site_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            case SITE_TOWER:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("towers", "tower_site_id=" + id, null);
                } else {
                    count = db.delete("towers", "tower_site_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            // Unlike the gen_sets, air_conditions, rectifier, towers and batteries cases above,
            // this whole-table case honours a non-empty selection.
            case ALL_RADIOS:
                if (TextUtils.isEmpty(selection)) {
                    // Whole-table delete; a selection, if given, picks the rows.
                    count = db.delete("radios", null, null);
                } else {
                    count = db.delete("radios", selection, selectionArgs);
                }
                break;

            case SINGLE_RADIO:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("radios", "radio_id=" + id, null);
                } else {
                    count = db.delete("radios", "radio_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            case ALL_DISH:
                if (TextUtils.isEmpty(selection)) {
                    // Whole-table delete; a selection, if given, picks the rows.
                    count = db.delete("dish", null, null);
                } else {
                    count = db.delete("dish", selection, selectionArgs);
                }
                break;

            case SINGLE_DISH:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("dish", "dish_id=" + id, null);
                } else {
                    count = db.delete("dish", "dish_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            case ALL_GSM:
                if (TextUtils.isEmpty(selection)) {
                    // Whole-table delete; a selection, if given, picks the rows.
                    count = db.delete("gsm", null, null);
                } else {
                    count = db.delete("gsm", selection, selectionArgs);
                }
                break;

            case SINGLE_GSM:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("gsm", "gsm_id=" + id, null);
                } else {
                    count = db.delete("gsm", "gsm_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            // Every radio whose radio_site_name_id is the number goes, narrowed by any selection;
            // the same pattern repeats for dish and gsm below.
            case SITE_RADIOS:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("radios", "radio_site_name_id=" + id, null);
                } else {
                    count = db.delete("radios", "radio_site_name_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            case SITE_DISH:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("dish", "dish_site_name_id=" + id, null);
                } else {
                    count = db.delete("dish", "dish_site_name_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            case SITE_GSM:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("gsm", "gsm_site_name_id=" + id, null);
                } else {
                    count = db.delete("gsm", "gsm_site_name_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            case ALL_FIRE:
                if (TextUtils.isEmpty(selection)) {
                    // Whole-table delete; a selection, if given, picks the rows.
                    count = db.delete("fire_system", null, null);
                } else {
                    count = db.delete("fire_system", selection, selectionArgs);
                }
                break;

            case SINGLE_FIRE:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("fire_system", "fire_id=" + id, null);
                } else {
                    count = db.delete("fire_system", "fire_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            case ALL_IMPEDANCE:
                if (TextUtils.isEmpty(selection)) {
                    // Whole-table delete; a selection, if given, picks the rows.
                    count = db.delete("earth_impedance", null, null);
                } else {
                    count = db.delete("earth_impedance", selection, selectionArgs);
                }
                break;

            case SINGLE_IMPEDANCE:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("earth_impedance", "e_impedance_id=" + id, null);
                } else {
                    count = db.delete("earth_impedance", "e_impedance_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            case SITE_FIRES:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("fire_system", "fire_site_id=" + id, null);
                } else {
                    count = db.delete("fire_system", "fire_site_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            case SITE_IMPEDANCE:
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("earth_impedance", "e_impedance_site_id=" + id, null);
                } else {
                    count = db.delete("earth_impedance", "e_impedance_site_id=" + id + " and (" + selection + ")"
                            , selectionArgs);
                }
                break;

            // Reached for NO_MATCH and for matched codes with no case here, such as the custom and
            // *_AND_SITES Uris. The throw skips the notifyChange below.
            default:
                throw new IllegalArgumentException("Unknown Uri" + uri);
        }

        // Called even when count is 0, and always with the request Uri rather than each deleted
        // row's Uri.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Inserts only through a bare table Uri, returning the table's CONTENT_ Uri with the new row
     * id appended. Numbered Uris are accepted without writing and return null, and any other code
     * throws SQLException.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stays null unless a row is actually added, so the caller gets null both for a failed
        // insert and for the numbered Uris below.
        Uri _uri = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int uriType = sUriMatcher.match(uri);
        long rowID;

        switch (uriType) {
            case ALL_SITES:
                // SQLiteDatabase.insert returns -1 when the row could not be inserted, and the > 0
                // test below then leaves _uri null instead of building a Uri with a negative id.
                rowID = db.insert("table_sites", "", values);
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(CONTENT_SITE_URI, rowID);
                }
                break;
            case ALL_LOOKUPS:
                rowID = db.insert("table_lookup", " ", values);
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(CONTENT_LOOKUP_URI, rowID);
                }
                break;
            case ALL_EQU:
                rowID = db.insert("site_equipment", "", values);
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(CONTENT_SITE_EQU, rowID);
                }
                break;
            case ALL_GENSETS:
                rowID = db.insert("gen_sets", "", values);
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(CONTENT_GENSETS, rowID);
                }
                break;
            case ALL_ACS:
                rowID = db.insert("air_conditions", "", values);
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(CONTENT_AC, rowID);
                }
                break;
            case ALL_RECT:
                rowID = db.insert("rectifier", "", values);
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(CONTENT_RECT, rowID);
                }
                break;
            case ALL_TOWERS:
                rowID = db.insert("towers", "", values);
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(CONTENT_TOWER, rowID);
                }
                break;
            case ALL_BATS:
                rowID = db.insert("batteries", "", values);
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(CONTENT_BAT, rowID);
                }
                break;
            case ALL_RADIOS:
                rowID = db.insert("radios", "", values);
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(CONTENT_RADIO, rowID);
                }
                break;
            case ALL_DISH:
                rowID = db.insert("dish", "", values);
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(CONTENT_DISH, rowID);
                }
                break;
            case ALL_GSM:
                rowID = db.insert("gsm", "", values);
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(CONTENT_GSM, rowID);
                }
                break;
            case ALL_FIRE:
                rowID = db.insert("fire_system", "", values);
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(CONTENT_FIRE, rowID);
                }
                break;
            case ALL_IMPEDANCE:
                rowID = db.insert("earth_impedance", "", values);
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(CONTENT_IMPEDANCE, rowID);
                }
                break;
            // Each numbered Uri falls through to here and inserts nothing; the method still
            // notifies observers and returns null.
            case SITE_ID:
            case EQU_ID:
            case SINGLE_GENSETS_ID:
            case SINGLE_ACS_ID:
            case SINGLE_RECT_ID:
            case SINGLE_TOWER_ID:
            case SINGLE_BAT_ID:
            case SINGLE_DISH:
            case SINGLE_RADIO:
            case SINGLE_GSM:
            case SINGLE_FIRE:
            case SINGLE_IMPEDANCE:
                break;

            // Covers site-scoped, custom, joined and unknown Uris; for example,
            // batteries/siteBat/4 ends here with SQLException.
            default:
                throw new SQLException("Failed to add record: " + uri);
        }

        // Notifies on the table Uri that was passed in, not on the returned row Uri. Cursors
        // registered on the table Uri hear about the new row.
        getContext().getContentResolver().notifyChange(uri, null);
        return _uri;
    }

    /**
     * Runs on the main thread when the provider starts. It only builds the helper; the database
     * itself is opened by the get*Database calls in the other methods.
     */
    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return false;
    }

    /**
     * Builds a SQLiteQueryBuilder per call from the Uri's code and returns a cursor registered for
     * change notification on the request Uri. Numbered Uris add their id through appendWhere,
     * which the builder ANDs with the caller's selection. Every registered code has a case, so
     * only an unknown Uri reaches the default.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A fresh builder per call keeps tables and appendWhere text from leaking between queries.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Every case below calls setTables again and replaces this list, so each query runs only
        // against its case's own table or join.
        qb.setTables("table_sites,site_equipment,table_lookup,gen_sets,air_conditions,rectifier,towers,radios,"
                + "dish,gsm,fire_system,earth_impedance,batteries");
        int uriType = sUriMatcher.match(uri);
        Cursor cursor;
        switch (uriType) {
            case ALL_SITES:
                qb.setTables("table_sites");
                // The two nulls are groupBy and having; projection, selection, selectionArgs and
                // sortOrder come straight from the caller.
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // Example: table_sites/7 with selection "name=?" runs WHERE (_id=7) AND (name=?),
            // because the builder wraps the appended where and the caller's selection each in
            // parentheses.
            case SITE_ID:
                String rowID = uri.getLastPathSegment();
                qb.setTables("table_sites");
                qb.appendWhere("_id=" + rowID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case ALL_LOOKUPS:
                qb.setTables("table_lookup");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case LOOKUP_ID:
                String rowLookupID = uri.getLastPathSegment();
                qb.setTables("table_lookup");
                qb.appendWhere("lookup_id=" + rowLookupID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            // Returns one site_equipment row by equ_id, with no join to table_sites.
            case EQUIPMENT_CUSTOM_URI:
                String rowCustomID = uri.getLastPathSegment();
                qb.setTables("site_equipment");
                qb.appendWhere("equ_id=" + rowCustomID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            // An INNER JOIN drops equipment rows whose equ_site_name_id has no matching
            // table_sites row. A projection column that exists in both tables must be written with
            // its table prefix, or SQLite rejects it as ambiguous.
            case ALL_EQUIPMENT_AND_SITE:
                qb.setTables("site_equipment INNER JOIN table_sites ON "
                        + "site_equipment . equ_site_name_id = table_sites . _id");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case ALL_EQU:
                qb.setTables("site_equipment");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case EQU_ID:
                qb.setTables("site_equipment INNER JOIN table_sites ON "
                        + "site_equipment . equ_site_name_id = table_sites . _id");
                qb.appendWhere("equ_site_name_id=" + uri.getPathSegments().get(1));
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            // site_equipment/siteEqu/12 returns site 12's equipment rows, each joined with the
            // site row whose _id is 12.
            case SITE_EQU:
                qb.setTables("site_equipment INNER JOIN table_sites ON "
                        + "site_equipment.equ_site_name_id=table_sites._id");
                String siteID = uri.getLastPathSegment();
                qb.appendWhere("equ_site_name_id=" + siteID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case ALL_GENSETS:
                qb.setTables("gen_sets");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // rowID was declared in the SITE_ID case above. Switch cases share one scope, so this
            // and later cases reuse that variable and must assign it before use; moving the
            // declaration breaks them.
            case SINGLE_GENSETS_ID:
                rowID = uri.getLastPathSegment();
                qb.setTables("gen_sets");
                qb.appendWhere("gensets_id=" + rowID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case ALL_ACS:
                qb.setTables("air_conditions");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SINGLE_ACS_ID:
                rowID = uri.getLastPathSegment();
                qb.setTables("air_conditions");
                qb.appendWhere("ac_id=" + rowID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case ALL_RECT:
                qb.setTables("rectifier");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SINGLE_RECT_ID:
                rowID = uri.getLastPathSegment();
                qb.setTables("rectifier");
                qb.appendWhere("rect_id=" + rowID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case ALL_TOWERS:
                qb.setTables("towers");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SINGLE_TOWER_ID:
                rowID = uri.getLastPathSegment();
                qb.setTables("towers");
                qb.appendWhere("tower_id=" + rowID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case ALL_BATS:
                qb.setTables("batteries");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SINGLE_BAT_ID:
                rowID = uri.getLastPathSegment();
                qb.setTables("batteries");
                qb.appendWhere("bat_id=" + rowID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SITE_GENSETS:
                qb.setTables("gen_sets INNER JOIN table_sites ON "
                        + "gen_sets . gensets_site_id = table_sites . _id");
                // Per-site gen sets joined with the site row.
                qb.appendWhere("gensets_site_id=" + uri.getLastPathSegment());
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // air_conditions/siteAc/5 returns site 5's AC rows joined with their site; rows are
            // filtered on ac_site_id before the caller's selection applies.
            case SITE_AC:
                qb.setTables("air_conditions INNER JOIN table_sites ON "
                        + "air_conditions . ac_site_id = table_sites . _id");
                qb.appendWhere("ac_site_id=" + uri.getLastPathSegment());
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SITE_RECT:
                qb.setTables("rectifier INNER JOIN table_sites ON "
                        + "rectifier . rect_site_id = table_sites . _id");
                qb.appendWhere("rect_site_id=" + uri.getLastPathSegment());
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SITE_BAT:
                qb.setTables("batteries INNER JOIN table_sites ON "
                        + "batteries . bat_site_id = table_sites . _id");
                qb.appendWhere("bat_site_id=" + uri.getLastPathSegment());
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SITE_TOWER:
                qb.setTables("towers INNER JOIN table_sites ON "
                        + "towers.tower_site_id=table_sites._id");
                // Per-site towers joined with the site row.
                String siteTowerID = uri.getLastPathSegment();
                qb.appendWhere("tower_site_id=" + siteTowerID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // No id filter: every gen set that has a matching site, narrowed only by the caller's
            // selection. The siteGensets/ and allGensetsAndSites/ paths both land here.
            case ALL_GENSETS_AND_SITES:
                qb.setTables("gen_sets INNER JOIN table_sites ON "
                        + "gen_sets . gensets_site_id = table_sites . _id");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case ALL_ACS_AND_SITES:
                qb.setTables("air_conditions INNER JOIN table_sites ON "
                        + "air_conditions . ac_site_id = table_sites . _id");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case ALL_RECT_AND_SITES:
                qb.setTables("rectifier INNER JOIN table_sites ON "
                        + "rectifier . rect_site_id = table_sites . _id");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case ALL_TOWERS_AND_SITES:
                qb.setTables("towers INNER JOIN table_sites ON "
                        + "towers . tower_site_id = table_sites . _id");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case ALL_BAT_AND_SITES:
                qb.setTables("batteries INNER JOIN table_sites ON "
                        + "batteries . bat_site_id = table_sites . _id");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case ALL_RADIOS_AND_SITES:
                qb.setTables("radios INNER JOIN table_sites ON "
                        + "radios . radio_site_name_id = table_sites . _id");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // Plain table read with no join, so no site columns are available in the projection.
            case ALL_RADIOS:
                qb.setTables("radios");

                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SINGLE_RADIO:
                qb.setTables("radios INNER JOIN table_sites ON "
                        + "radios . radio_site_name_id = table_sites . _id");
                // For radios/7 the segments are "radios" and "7", so get(1) holds the same digits
                // as getLastPathSegment.
                qb.appendWhere("radio_site_name_id=" + uri.getPathSegments().get(1));
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case ALL_DISH:
                qb.setTables("dish");

                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SINGLE_DISH:
                qb.setTables("dish INNER JOIN table_sites ON "
                        + "dish . dish_site_name_id = table_sites . _id");
                qb.appendWhere("dish_site_name_id=" + uri.getPathSegments().get(1));
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case ALL_GSM:
                qb.setTables("gsm");

                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SINGLE_GSM:
                qb.setTables("gsm INNER JOIN table_sites ON "
                        + "gsm . gsm_site_name_id = table_sites . _id");
                qb.appendWhere("gsm_site_name_id=" + uri.getPathSegments().get(1));
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // radios/radioCustomUri/4 selects the radio with radio_id=4 from radios alone.
            case RADIO_CUSTOM_URI:
                String rowCustomRadioID = uri.getLastPathSegment();
                qb.setTables("radios");
                qb.appendWhere("radio_id=" + rowCustomRadioID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case DISH_CUSTOM_URI:
                String rowCustomDishID = uri.getLastPathSegment();
                qb.setTables("dish");
                qb.appendWhere("dish_id=" + rowCustomDishID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case GSM_CUSTOM_URI:
                String rowCustomGsmID = uri.getLastPathSegment();
                qb.setTables("gsm");
                qb.appendWhere("gsm_id=" + rowCustomGsmID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // radios/siteRadios/4 returns each radio of site 4 joined with that site's row; radios
            // with no matching site row are left out by the INNER JOIN.
            case SITE_RADIOS:
                qb.setTables("radios INNER JOIN table_sites ON "
                        + "radios.radio_site_name_id=table_sites._id");
                String siteRadioID = uri.getLastPathSegment();
                qb.appendWhere("radio_site_name_id=" + siteRadioID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SITE_DISH:
                qb.setTables("dish INNER JOIN table_sites ON "
                        + "dish.dish_site_name_id=table_sites._id");
                String siteDishID = uri.getLastPathSegment();
                qb.appendWhere("dish_site_name_id=" + siteDishID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SITE_GSM:
                qb.setTables("gsm INNER JOIN table_sites ON "
                        + "gsm.gsm_site_name_id=table_sites._id");
                String siteGsmID = uri.getLastPathSegment();
                qb.appendWhere("gsm_site_name_id=" + siteGsmID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case ALL_FIRE:
                qb.setTables("fire_system");

                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SINGLE_FIRE:
                qb.setTables("fire_system INNER JOIN table_sites ON "
                        + "fire_system . fire_site_id = table_sites . _id");
                qb.appendWhere("fire_site_id=" + uri.getPathSegments().get(1));
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case ALL_IMPEDANCE:
                qb.setTables("earth_impedance");

                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SINGLE_IMPEDANCE:
                qb.setTables("earth_impedance INNER JOIN table_sites ON "
                        + "earth_impedance . e_impedance_site_id = table_sites . _id");
                qb.appendWhere("e_impedance_site_id=" + uri.getPathSegments().get(1));
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case FIRE_CUSTOM_URI:
                String rowCustomFireID = uri.getLastPathSegment();
                qb.setTables("fire_system");
                qb.appendWhere("fire_id=" + rowCustomFireID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case IMPEDANCE_CUSTOM_URI:
                String rowCustomImpedanceID = uri.getLastPathSegment();
                qb.setTables("earth_impedance");
                qb.appendWhere("e_impedance_id=" + rowCustomImpedanceID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SITE_FIRES:
                qb.setTables("fire_system INNER JOIN table_sites ON "
                        + "fire_system.fire_site_id=table_sites._id");
                String siteFireID = uri.getLastPathSegment();
                qb.appendWhere("fire_site_id=" + siteFireID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SITE_IMPEDANCE:
                qb.setTables("earth_impedance INNER JOIN table_sites ON "
                        + "earth_impedance.e_impedance_site_id=table_sites._id");
                String siteImpedanceID = uri.getLastPathSegment();
                qb.appendWhere("e_impedance_site_id=" + siteImpedanceID);
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // Joined list of all fire systems and their sites, limited only by selection; the
            // earth_impedance case below mirrors it.
            case ALL_FIRES_AND_SITES:
                qb.setTables("fire_system INNER JOIN table_sites ON "
                        + "fire_system . fire_site_id = table_sites . _id");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case ALL_IMPEDANCE_AND_SITES:
                qb.setTables("earth_impedance INNER JOIN table_sites ON "
                        + "earth_impedance . e_impedance_site_id = table_sites . _id");
                cursor = qb.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // Only an unmatched Uri gets here, since every registered code has a case above;
            // unlike delete and update, the message omits the Uri.
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
        // A cursor registers its observer with notifyForDescendants true, so a cursor on
        // table_sites is also told of a write notified on table_sites/7.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        // The caller owns the returned cursor and must close it.
        return cursor;
    }

    /**
     * Updates rows chosen by the Uri's code with the given values and returns the number changed.
     * Numbered cases put the caller's selection first, in parentheses, and AND the path id after
     * it. Whole-table cases pass the selection through, and codes without a case throw.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        int uriType = sUriMatcher.match(uri);

        switch (uriType) {
            case ALL_SITES:
                break;

            case SITE_ID:
                // Example: table_sites/7 with selection "name=?" and args {"x"} updates where
                // "(name=?) and _id=7". With no selection it uses "_id=7" alone, and any args
                // passed are dropped.
                String rowID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("table_sites",
                            values,
                            "_id=" + rowID, null);

                } else {
                    // Here the order is selection first, then the id filter, the reverse of
                    // delete; the parentheses keep an OR in the selection within the id's row.
                    count = db.update("table_sites",
                            values,
                            "(" + selection + ") and "
                                    + "_id=" + rowID,
                            selectionArgs);
                }
                break;

            case LOOKUP_ID:
                String rowLookupID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("table_lookup",
                            values,
                            "lookup_id=" + rowLookupID, null);

                } else {
                    count = db.update("table_lookup",
                            values,
                            "(" + selection + ") and "
                                    + "lookup_id=" + rowLookupID,
                            selectionArgs);
                }
                break;

            // Selection and args go through unchanged; an empty selection makes
            // SQLiteDatabase.update change every site_equipment row.
            case ALL_EQU:
                count = db.update("site_equipment",
                        values, selection, selectionArgs);
                break;

            case SITE_EQU:
                // The number is a site id, as in query and delete.
                String rowSiteEquID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("site_equipment",
                            values,
                            "equ_site_name_id=" + rowSiteEquID, null);

                } else {
                    count = db.update("site_equipment",
                            values,
                            "(" + selection + ") and "
                                    + "equ_site_name_id=" + rowSiteEquID,
                            selectionArgs);
                }
                break;

            // gen_sets/5 updates only gensets_id=5. The same single-row pattern follows for
            // air_conditions, rectifier, towers and batteries by ac_id, rect_id, tower_id and
            // bat_id.
            case SINGLE_GENSETS_ID:
                String rowGenID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("gen_sets",
                            values,
                            "gensets_id=" + rowGenID, null);

                } else {
                    count = db.update("gen_sets",
                            values,
                            "(" + selection + ") and "
                                    + "gensets_id=" + rowGenID,
                            selectionArgs);
                }
                break;

            case SINGLE_ACS_ID:
                String rowAcID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("air_conditions",
                            values,
                            "ac_id=" + rowAcID, null);

                } else {
                    count = db.update("air_conditions",
                            values,
                            "(" + selection + ") and "
                                    + "ac_id=" + rowAcID,
                            selectionArgs);
                }
                break;

            case SINGLE_RECT_ID:
                String rowRectID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("rectifier",
                            values,
                            "rect_id=" + rowRectID, null);

                } else {
                    count = db.update("rectifier",
                            values,
                            "(" + selection + ") and "
                                    + "rect_id=" + rowRectID,
                            selectionArgs);
                }
                break;

            case SINGLE_TOWER_ID:
                String rowTowerID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("towers",
                            values,
                            "tower_id=" + rowTowerID, null);

                } else {
                    count = db.update("towers",
                            values,
                            "(" + selection + ") and "
                                    + "tower_id=" + rowTowerID,
                            selectionArgs);
                }
                break;

            case SINGLE_BAT_ID:
                String rowBatID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("batteries",
                            values,
                            "bat_id=" + rowBatID, null);

                } else {
                    count = db.update("batteries",
                            values,
                            "(" + selection + ") and "
                                    + "bat_id=" + rowBatID,
                            selectionArgs);
                }
                break;

            // Whole-table update that honours any selection; dish, gsm, fire_system and
            // earth_impedance repeat this pattern below.
            case ALL_RADIOS:
                count = db.update("radios",
                        values, selection, selectionArgs);
                break;

            // Here radios/# is read as radio_id, changing at most that one row.
            case SINGLE_RADIO:
                String rowRadioID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("radios",
                            values,
                            "radio_id=" + rowRadioID, null);

                } else {
                    count = db.update("radios",
                            values,
                            "(" + selection + ") and "
                                    + "radio_id=" + rowRadioID,
                            selectionArgs);
                }
                break;

            case ALL_DISH:
                count = db.update("dish",
                        values, selection, selectionArgs);
                break;

            case SINGLE_DISH:
                String rowDishID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("dish",
                            values,
                            "dish_id=" + rowDishID, null);

                } else {
                    count = db.update("dish",
                            values,
                            "(" + selection + ") and "
                                    + "dish_id=" + rowDishID,
                            selectionArgs);
                }
                break;

            case ALL_GSM:
                count = db.update("gsm",
                        values, selection, selectionArgs);
                break;

            case SINGLE_GSM:
                String rowGsmID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("gsm",
                            values,
                            "gsm_id=" + rowGsmID, null);

                } else {
                    count = db.update("gsm",
                            values,
                            "(" + selection + ") and "
                                    + "gsm_id=" + rowGsmID,
                            selectionArgs);
                }
                break;

            case SITE_RADIOS:
                // In update, siteRadios/# filters by radio_site_name_id.
                String siteRadioID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("radios",
                            values,
                            "radio_site_name_id=" + siteRadioID, null);

                } else {
                    count = db.update("radios",
                            values,
                            "(" + selection + ") and "
                                    + "radio_site_name_id=" + siteRadioID,
                            selectionArgs);
                }
                break;

            case SITE_DISH:
                String siteDishID = uri.getLastPathSegment();
                // In update, siteDishes/# filters by dish_site_name_id.
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("dish",
                            values,
                            "dish_site_name_id=" + siteDishID, null);

                } else {
                    count = db.update("dish",
                            values,
                            "(" + selection + ") and "
                                    + "dish_site_name_id=" + siteDishID,
                            selectionArgs);
                }
                break;

            case SITE_GSM:
                String siteGsmID = uri.getLastPathSegment();
                // In update, siteGsm/# filters by gsm_site_name_id.
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("gsm",
                            values,
                            "gsm_site_name_id=" + siteGsmID, null);

                } else {
                    count = db.update("gsm",
                            values,
                            "(" + selection + ") and "
                                    + "gsm_site_name_id=" + siteGsmID,
                            selectionArgs);
                }
                break;

            case ALL_FIRE:
                count = db.update("fire_system",
                        values, selection, selectionArgs);
                break;

            case SINGLE_FIRE:
                String rowFireID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("fire_system",
                            values,
                            "fire_id=" + rowFireID, null);

                } else {
                    count = db.update("fire_system",
                            values,
                            "(" + selection + ") and "
                                    + "fire_id=" + rowFireID,
                            selectionArgs);
                }
                break;

            case ALL_IMPEDANCE:
                count = db.update("earth_impedance",
                        values, selection, selectionArgs);
                break;

            case SINGLE_IMPEDANCE:
                String rowImpedanceID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("earth_impedance",
                            values,
                            "e_impedance_id=" + rowImpedanceID, null);

                } else {
                    count = db.update("earth_impedance",
                            values,
                            "(" + selection + ") and "
                                    + "e_impedance_id=" + rowImpedanceID,
                            selectionArgs);
                }
                break;

            case SITE_FIRES:
                // In update, siteFires/# filters by fire_site_id.
                String siteFireID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("fire_system",
                            values,
                            "fire_site_id=" + siteFireID, null);

                } else {
                    count = db.update("fire_system",
                            values,
                            "(" + selection + ") and "
                                    + "fire_site_id=" + siteFireID,
                            selectionArgs);
                }
                break;

            case SITE_IMPEDANCE:
                // In update, siteImpedance/# filters by e_impedance_site_id.
                String siteImpedanceID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("earth_impedance",
                            values,
                            "e_impedance_site_id=" + siteImpedanceID, null);

                } else {
                    count = db.update("earth_impedance",
                            values,
                            "(" + selection + ") and "
                                    + "e_impedance_site_id=" + siteImpedanceID,
                            selectionArgs);
                }
                break;

            // Reached by NO_MATCH and by matched codes without a case here, such as ALL_GENSETS,
            // EQU_ID, SITE_BAT, the *_AND_SITES codes and the custom Uris. The throw skips
            // notifyChange.
            default:
                throw new IllegalArgumentException(
                        "Unknown or Invalid URI " + uri);

        }
        // Notifies on the request Uri even when no row changed; cursors on an ancestor Uri hear it
        // because they observe descendants.
        getContext().getContentResolver().notifyChange(uri, null);
        // Rows changed; stays 0 for a matched case that runs no update.
        return count;
    }
}
