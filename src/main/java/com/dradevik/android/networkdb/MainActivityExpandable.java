/*
 * Builds a browsable, expandable list of network sites from the site table of
 * NetworkContentProvider, with every site expanding into the same eight equipment categories.
 * Tapping a category looks the site's _id up again by name and opens that category's screen,
 * passing the id in a Bundle. Long-pressing a site header recomputes a set of per-site content
 * URIs, which the context menu then uses to delete the site's rows or to open the update screen.
 * Picking a name in the toolbar's auto-complete field swaps the list adapter for one that shows
 * only that site. The options menu opens lookup, search, PDF, Excel, database and about screens.
 */
package com.dradevik.android.networkdb;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own listener for group clicks, child clicks and auto-complete picks, so all
 * of those handlers share the fields below.
 */
public class MainActivityExpandable extends AppCompatActivity implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, AdapterView.OnItemClickListener {
    private ExpandableListView expandableListView;
    Toast toast;
    private SimpleCursorAdapter cursorAdapter;

    /**
     * Group titles in display order, one per site row; the context-menu and child-click handlers
     * index this list by group position.
     */
    private List<String> listHeaders;
    /**
     * Keyed by site name; every value is the same category list, so the children of all groups are
     * identical.
     */
    private HashMap<String, List<String>> hashMapListChilds;
    private ExpandableListAdapter adapter;

    /**
     * Filled only by onItemClick to hold the single chosen site and its categories.
     */
    private List<String> newListDataHeader;
    private HashMap<String, List<String>> newHashMapListChilds;

    private SearchView searchView;
    private MenuItem searchMenuItem;
    private ListView listView;
    private Toolbar mToolbar;

    DbHelper dbHelper;
    DbBackend dbBackend;

    /**
     * Written by the scan in onContextItemSelected; siteID is later read by updateSiteData.
     */
    String siteName2;
    String siteID;

    /**
     * These URIs are kept as fields because the delete dialog's button handler runs after
     * onContextItemSelected has returned and reads them then.
     */
    private Uri siteUri;
    private Uri siteEquipmentUri;
    private Uri siteGensetsUri;
    private Uri siteACsUri;
    private Uri siteBatUri;
    private Uri siteRectUri;
    private Uri siteTowerUri;
    private Uri siteFireUri;
    private Uri siteImpedanceUri;

    String TAG = MainActivityExpandable.class.getSimpleName();


    /**
     * The two arrays pair by index: _id goes to R.id.id, site_name to R.id.name and site_code to
     * R.id.code.
     */
    final String[] from = new String[]{"_id", "site_name",
            "site_code"};
    final int[] to = new int[]{R.id.id, R.id.name, R.id.code};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_main_expandable);
        setTitle("DB");

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The search layout is inflated with no parent and attached to the toolbar, which is why
        // searchField is looked up through mToolbar below.
        View view = getLayoutInflater().inflate(R.layout.activity_custom_search, null);
        mToolbar.addView(view);

        expandableListView = findViewById(R.id.lvExp);

        // tempData fills listHeaders and hashMapListChilds, so it must run before the adapter is
        // built from them.
        tempData();
        adapter = new ExpandableListAdapter(this, listHeaders, hashMapListChilds);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);


        AutoCompleteTextView editText = mToolbar.findViewById(R.id.searchField);
        // With a threshold of 1, suggestions appear once a single character has been typed.
        editText.setThreshold(1);
        String[] sites = DbBackend.loadSiteNamesData(this);
        // Each suggestion row is inflated from activity_list_layout, and its text is placed in
        // listTextView.
        ArrayAdapter<String> dataSiteName = new ArrayAdapter<String>(this, R.layout.activity_list_layout,
                R.id.listTextView, sites);

        editText.setAdapter(dataSiteName);
        editText.setOnItemClickListener(this);

        FloatingActionButton fab = findViewById(R.id.addButton);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityExpandable.this, AddEditSites.class);
                startActivity(intent);
            }
        });
        // After registration, a long press on a row calls onCreateContextMenu and then
        // onContextItemSelected.
        registerForContextMenu(expandableListView);


        // Queries the sites sorted by name so the row count can be shown in a long toast; any
        // exception thrown inside this block is caught and ignored.
        try {
            Cursor cursor = getContentResolver().query(NetworkContentProvider.CONTENT_SITE_URI, null, null, null,
                    "site_name ASC");
            cursorAdapter = new SimpleCursorAdapter(this, R.layout.activity_list_layout, cursor, from, to, 0);
            cursorAdapter.setStringConversionColumn(cursor.getColumnIndex(from[0]));

            int siteNumbers = cursor.getCount();
            cursor.close();
            Toast.makeText(MainActivityExpandable.this, getResources().getString(R.string.site_numbers)
                            + siteNumbers,
                    Toast.LENGTH_LONG).show();

        } catch (Exception e) {
        }

    }

    /**
     * Rebuilds both group structures from the site table, adding one header per row.
     */
    private void tempData() {
        listHeaders = new ArrayList<>();
        hashMapListChilds = new HashMap<>();

        // One list instance is shared as the value for every header, so changing it would change
        // the children of every group.
        List<String> categories = new ArrayList<String>();
        categories.add("MTN Tags");
        categories.add("Rectifiers");
        categories.add("Gensets");
        categories.add("AirConditions");
        categories.add("Batteries");
        categories.add("Towers");
        categories.add("Fire System");
        categories.add("Earth Impedance");

        // No projection, selection or sort order is given, so headers come in whatever order the
        // provider returns them.
        Cursor cursor = getContentResolver().query(
                NetworkContentProvider.CONTENT_SITE_URI, null, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst(); // move to the first row
            // For an empty but non-null cursor, moveToFirst leaves it after the last row, the loop
            // never runs and the list ends up with no groups.
            while (!cursor.isAfterLast()) {
                listHeaders.add(cursor.getString(cursor.getColumnIndex("site_name")));
                // If two rows share a name, the name is added to listHeaders twice while the map
                // keeps one key holding the same list.
                hashMapListChilds.put(cursor.getString(cursor.getColumnIndex("site_name")), categories);
                cursor.moveToNext(); // move to the next row
            }

        } else {
            // Only a null cursor reaches this branch, and it produces a single placeholder group
            // that still carries all eight categories.
            listHeaders.add("Empty List");
            hashMapListChilds.put("Empty List", categories);
        }

        if (cursor != null) {
            cursor.close(); // close the Cursor to release resources and avoid memory leaks.
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflate the context menu.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sites_list_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Stays true for the two handled menu items; only the default case asks the superclass.
        boolean returnValue = true;
        // Retrieve the list item position.
        ExpandableListView.ExpandableListContextMenuInfo info =
                (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();

        // The packed position holds both the group index and the child index, and
        // getPackedPositionType reports whether a group or a child was long-pressed.
        int groupPosition = ExpandableListView.getPackedPositionGroup
                (info.packedPosition);
        // Retrieve the selected site name.
        String headerInfo = listHeaders.get(groupPosition);
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        Log.d(TAG, "type: " + type);
        Log.d(TAG, "header: " + headerInfo);


        Cursor cursor = getContentResolver().query(
                NetworkContentProvider.CONTENT_SITE_URI, null, null, null, null);
        // A child row only gets a toast, and the cursor is closed unread, so nothing
        // is computed or deleted.
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            Toast.makeText(this, " Child Is Selected: ", Toast.LENGTH_SHORT).show();
            if (cursor != null) {
                cursor.close();
            }
        } else {
            // For a group row, the site table is scanned for the row whose name equals the
            // header text.
            if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP && cursor != null) {

                cursor.moveToFirst(); // move to the first row
                while (!cursor.isAfterLast()) {
                    siteName2 = cursor.getString(cursor.getColumnIndex("site_name"));


                    // The loop never breaks, so when several rows share the name, the last match
                    // sets siteID and the URIs.
                    if (headerInfo.equals(siteName2)) {
                        siteID = cursor.getString(
                                cursor.getColumnIndexOrThrow("_id"));

                        // For example, if siteID is "7", siteUri becomes CONTENT_SITE_URI + "/7"
                        // and siteGensetsUri becomes CONTENT_GENSETS + "/siteGensets/7", with each
                        // equipment table getting its own path segment.
                        siteUri = Uri.parse(
                                NetworkContentProvider.CONTENT_SITE_URI + "/" + siteID);

                        siteEquipmentUri = Uri.parse(
                                NetworkContentProvider.CONTENT_RADIO + "/siteRadios/" + siteID);
                        siteGensetsUri = Uri.parse(
                                NetworkContentProvider.CONTENT_GENSETS + "/siteGensets/" + siteID);
                        siteACsUri = Uri.parse(
                                NetworkContentProvider.CONTENT_AC + "/siteAc/" + siteID);
                        siteBatUri = Uri.parse(
                                NetworkContentProvider.CONTENT_BAT + "/siteBat/" + siteID);
                        siteRectUri = Uri.parse(
                                NetworkContentProvider.CONTENT_RECT + "/siteRect/" + siteID);
                        siteTowerUri = Uri.parse(
                                NetworkContentProvider.CONTENT_TOWER + "/siteTower/" + siteID);
                        siteFireUri = Uri.parse(
                                NetworkContentProvider.CONTENT_FIRE + "/siteFires/" + siteID);
                        siteImpedanceUri = Uri.parse(
                                NetworkContentProvider.CONTENT_IMPEDANCE + "/siteImpedance/" + siteID);
                    }

                    cursor.moveToNext(); // move to the next row
                }

            }

            if (cursor != null) {
                cursor.close(); // close the Cursor to release resources and avoid memory leaks.
            }
            // The menu item is checked only after the cursor is closed, so both actions work from
            // the siteID and URIs set by the scan above.
            switch (item.getItemId()) {

                case R.id.menu_item_delete_site:

                    // Nothing is deleted until the positive button is pressed; cancelling just
                    // dismisses the dialog.
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.confirm_title)
                            .setMessage(R.string.confirm_message)
                            .setPositiveButton(R.string.button_delete,
                                    new DialogInterface.OnClickListener() {
                                        // Runs nine provider deletes one after another, the site
                                        // row first and then each equipment table's rows for the
                                        // same siteID.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // User clicked "Delete" button.
                                            getContentResolver().delete(siteUri, null, null);
                                            getContentResolver().delete(siteEquipmentUri, null, null);
                                            getContentResolver().delete(siteGensetsUri, null, null);
                                            getContentResolver().delete(siteACsUri, null, null);
                                            getContentResolver().delete(siteBatUri, null, null);
                                            getContentResolver().delete(siteRectUri, null, null);
                                            getContentResolver().delete(siteTowerUri, null, null);
                                            getContentResolver().delete(siteFireUri, null, null);
                                            getContentResolver().delete(siteImpedanceUri, null, null);

                                            // Finishing and then restarting with the same intent,
                                            // with transitions set to 0, reloads the list from the
                                            // provider so the deleted site disappears with no
                                            // animation.
                                            finish();
                                            overridePendingTransition(0, 0);
                                            startActivity(getIntent());
                                            overridePendingTransition(0, 0);
                                        }
                                    })
                            .setNegativeButton(R.string.button_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // User clicked "Cancel" button.
                                            // Do nothing but close the dialog.
                                            dialog.dismiss();
                                        }
                                    })
                            .show();
                    break;
                // Opens the edit screen for the siteID found by the scan above.
                case R.id.menu_item_update_site:
                    updateSiteData();
                    break;

                default:
                    returnValue = super.onContextItemSelected(item);
            }
        }

        return returnValue;
    }

    /**
     * Puts siteID into a Bundle under the key5 name and starts UpdateSites with it.
     */
    private void updateSiteData() {

        Bundle bundle = new Bundle();
        Log.d(TAG, "updateSiteData: " + siteID);
        bundle.putString("com.dradevik.android.networkdb.key5", siteID);
        Log.d(TAG, "updateSiteData: " + bundle);
        Intent intent = new Intent(this, UpdateSites.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the options menu; the item ids handled below come from main_menu.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean returnValue = true;

        // Each known item id opens its matching screen and leaves returnValue true; unknown ids
        // are passed to the superclass.
        switch (menuItem.getItemId()) {
            case R.id.menu_lookup:
                Intent i = new Intent(this, Lookup2Activity.class);
                this.startActivity(i);
                break;
            case R.id.menu_tag_search:
                Intent intent4 = new Intent(this, TagSearchActivity.class);
                this.startActivity(intent4);
                break;
            case R.id.menu_mtnTags:
                Intent intent5 = new Intent(this, PdfEquipment.class);
                startActivity(intent5);
                break;
            case R.id.menu_gensets:
                Intent intent6 = new Intent(this, PdfGensets.class);
                startActivity(intent6);
                break;
            case R.id.menu_ac:
                Intent intent7 = new Intent(this, PdfAc.class);
                startActivity(intent7);
                break;
            case R.id.menu_rect:
                Intent intent8 = new Intent(this, PdfRect.class);
                startActivity(intent8);
                break;
            case R.id.menu_tower:
                Intent intent9 = new Intent(this, PdfTower.class);
                startActivity(intent9);
                break;
            case R.id.menu_bat:
                Intent intent10 = new Intent(this, PdfBat.class);
                startActivity(intent10);
                break;
            case R.id.printXls:
                Intent intent15 = new Intent(this, ReadWriteExcelActivity.class);
                startActivity(intent15);
                break;
            case R.id.menu_database:
                Intent inten11 = new Intent(this, ReadWriteDatabaseActivity.class);
                startActivity(inten11);
                break;
            case R.id.menu_about:
                displayAboutDialog();
                break;
            default:
                returnValue = super.onOptionsItemSelected(menuItem);
                break;
        }

        return returnValue;
    }

    //about dialog
    public void displayAboutDialog() {
        // Builds a framework AlertDialog around a custom layout showing the app version, version
        // code and database version.
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
        alertDialog.setTitle(getResources().getString(R.string.about));

        View aboutLayout = getLayoutInflater().inflate(R.layout.dialog_about_activity, null);

        ImageView imageView = aboutLayout.findViewById(R.id.imageView2);
        imageView.setImageResource(R.mipmap.yasser_image);

        TextView txtViewAppVersion = aboutLayout.findViewById(R.id.txtViewAppVersion02);
        TextView txtViewAppVersionCode = aboutLayout.findViewById(R.id.txtViewAppVersionCode02);
        TextView txtViewAppDbVersion = aboutLayout.findViewById(R.id.txtViewAppDbVersion02);
        int appDbVersion;
        // If the package cannot be found, the exception is ignored and both version text views
        // keep their layout defaults.
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            Log.d(TAG, "displayAboutDialog: version " + version);
            Log.d(TAG, "displayAboutDialog: versionCode " + versionCode);
            txtViewAppVersion.setText(version);
            txtViewAppVersionCode.setText(String.valueOf(versionCode));


        } catch (PackageManager.NameNotFoundException e) {
        }


        // The database is opened only to read its version number and is closed right away.
        SQLiteDatabase database = new DbHelper(this).getWritableDatabase();
        appDbVersion = database.getVersion();
        database.close();
        txtViewAppDbVersion.setText(String.valueOf(appDbVersion));


        alertDialog.setView(aboutLayout);
        // The OK button only dismisses the dialog.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }


    /**
     * Opens the screen for the tapped category, passing the id of the site whose name matches the
     * header text.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {

        // headerInfo is taken from listHeaders, which onItemClick keeps in step with the adapter
        // that is currently set.
        String headerInfo = listHeaders.get(groupPosition);
        String detailInfo = hashMapListChilds.get(listHeaders.get(groupPosition)).get(childPosition);
        String text = (String) adapter.getChild(groupPosition, childPosition);
        Bundle bundle = new Bundle();
        Cursor cursor = getContentResolver().query(
                NetworkContentProvider.CONTENT_SITE_URI, null, null, null, null);
        // The site _id is found by a full scan comparing names; if no row matches, the bundle
        // stays empty but the screen is still started.
        if (cursor != null) {

            cursor.moveToFirst(); // move to the first row
            while (!cursor.isAfterLast()) {
                String siteName = cursor.getString(cursor.getColumnIndex("site_name"));
                if (headerInfo.equals(siteName)) {
                    String siteId = cursor.getString(cursor.getColumnIndex("_id"));
                    // The same id is stored under eight different keys, and this single bundle is
                    // attached to whichever screen the switch below starts.
                    bundle.putString("com.dradevik.android.networkdb.key2", siteId);
                    bundle.putString("com.dradevik.android.networkdb.key002", siteId);
                    bundle.putString("com.dradevik.android.networkdb.key005", siteId);
                    bundle.putString("com.dradevik.android.networkdb.key003", siteId);
                    bundle.putString("com.dradevik.android.networkdb.key006", siteId);
                    bundle.putString("com.dradevik.android.networkdb.key004", siteId);
                    bundle.putString("com.dradevik.android.networkdb.key76", siteId);
                    bundle.putString("com.dradevik.android.networkdb.key72", siteId);
                    Log.d(TAG, "onCreate: " + siteId);
                }
                cursor.moveToNext(); // move to the next row
            }

        }
        if (cursor != null) {
            cursor.close(); // close the Cursor to release resources and avoid memory leaks.
        }
        // The cases must match the category labels exactly; any other text falls through to
        // default and opens nothing.
        switch (text) {
            case "MTN Tags":
                Intent intent = new Intent(this, RadioActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case "Rectifiers":
                Intent intent2 = new Intent(this, RectActivity.class);
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
            case "Gensets":
                Intent intent3 = new Intent(this, GensetsActivity.class);
                intent3.putExtras(bundle);
                startActivity(intent3);
                break;
            case "AirConditions":
                Intent intent4 = new Intent(this, AirConditionsActivity.class);
                intent4.putExtras(bundle);
                startActivity(intent4);
                break;
            case "Batteries":
                Intent intent5 = new Intent(this, BatActivity.class);
                intent5.putExtras(bundle);
                startActivity(intent5);
                break;
            case "Towers":
                Intent intent6 = new Intent(this, TowerActivity.class);
                intent6.putExtras(bundle);
                startActivity(intent6);
                break;
            case "Fire System":
                Intent intent7 = new Intent(this, FireActivity.class);
                intent7.putExtras(bundle);
                startActivity(intent7);
                break;
            case "Earth Impedance":
                Intent intent8 = new Intent(this, ImpedanceActivity.class);
                intent8.putExtras(bundle);
                startActivity(intent8);
                break;
            default:
                break;
        }
        // Returning true marks the child click as handled.
        return true;
    }

    /**
     * Only logs the header, its packed position and its flat list position.
     */
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        String headerInfo = listHeaders.get(groupPosition);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(groupPosition);
        long flatPosition = this.expandableListView.getFlatListPosition(ExpandableListView.
                getPackedPositionForGroup(groupPosition));

        Log.d(TAG, "onGroupClick: headerInfo " + headerInfo);
        Log.d(TAG, "onGroupClick: flatPosition " + flatPosition);
        Log.d(TAG, "onGroupClick: packedPosition " + packedPosition);

        // Returning false lets the list run its default expand and collapse on the click.
        return false;
    }

    /**
     * Runs when a suggestion is picked in the toolbar's auto-complete field.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(getBaseContext(),
                "Position:" + position + " Month:" + parent.getItemAtPosition(position),
                Toast.LENGTH_LONG).show();
        Log.d(TAG, "Position:" + position + " Month:" + parent.getItemAtPosition(position));
        // The picked suggestion's text becomes the name of the single group shown.
        String siteName = parent.getItemAtPosition(position).toString();
        adapter.notifyDataSetChanged();

        // Builds a one-group structure holding the picked name with the standard eight categories.
        newListDataHeader = new ArrayList<>();

        newListDataHeader.add(siteName);
        newHashMapListChilds = new HashMap<>();
        List<String> categories = new ArrayList<String>();
        categories.add("MTN Tags");
        categories.add("Rectifiers");
        categories.add("Gensets");
        categories.add("AirConditions");
        categories.add("Batteries");
        categories.add("Towers");
        categories.add("Fire System");
        categories.add("Earth Impedance");

        newHashMapListChilds.put(siteName, categories);
        // A new adapter replaces the old one, so the list now shows only the picked site until the
        // activity is recreated.
        adapter = new ExpandableListAdapter(this, newListDataHeader, newHashMapListChilds);
        expandableListView.setAdapter(adapter);
        listHeaders = newListDataHeader;

    }

    /**
     * Lets the superclass handle back, which leaves the main screen; while the list shows only a
     * picked site, it then starts this activity again with its original intent, showing every site.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (listHeaders == newListDataHeader) {
            Intent intent = getIntent();
            startActivity(intent);
        }
    }
}
