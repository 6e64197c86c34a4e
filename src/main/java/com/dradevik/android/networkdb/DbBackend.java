package com.dradevik.android.networkdb;

import android.content.Context;
import android.database.Cursor;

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
