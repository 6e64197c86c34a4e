package com.dradevik.android.networkdb;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the values that fill the forms' spinners and the main screen's site search, through
 * NetworkContentProvider.
 */
public class DbBackend {

    /**
     * Every lookup value of the given type, whatever its category.
     */
    public static String[] loadSpinnerLookupData(Context context, String type) {
        return readColumn(context, DbHelper.LOOKUP_TYPE + " = ?", new String[]{type});
    }

    /**
     * The lookup values of the given category and type.
     */
    public static String[] loadSpinnerLookupData2(Context context, String category, String type) {
        return readColumn(context, DbHelper.LOOKUP_CATEGORY + " = ? AND " + DbHelper.LOOKUP_TYPE + " = ?",
                new String[]{category, type});
    }

    /**
     * An update form's spinner items: the stored value first, in the lookup list or not, so it is
     * the one shown, then the whole list of the category and type; with no stored value, the list.
     */
    public static ArrayAdapter<String> loadSpinnerStoredFirst(Context context, String category, String type,
            String stored) {
        ArrayList<String> items = new ArrayList<String>();
        if (!TextUtils.isEmpty(stored)) {
            items.add(stored);
        }
        items.addAll(Arrays.asList(loadSpinnerLookupData2(context, category, type)));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * The names of all sites, in name order.
     */
    public static String[] loadSiteNamesData(Context context) {
        Cursor cursor = context.getContentResolver().query(NetworkContentProvider.CONTENT_SITE_URI,
                new String[]{DbHelper.SITE_NAME}, null, null, DbHelper.SITE_NAME + " ASC");
        return toArray(cursor);
    }

    private static String[] readColumn(Context context, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(NetworkContentProvider.CONTENT_LOOKUP_URI,
                new String[]{DbHelper.LOOKUP_ENUM}, selection, selectionArgs, DbHelper.LOOKUP_ID + " ASC");
        return toArray(cursor);
    }

    // The first column of every row.
    private static String[] toArray(Cursor cursor) {
        if (cursor == null) {
            return new String[0];
        }
        String[] values = new String[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            values[i] = cursor.getString(0);
        }
        cursor.close();
        return values;
    }
}
