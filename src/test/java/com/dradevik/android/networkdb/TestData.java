package com.dradevik.android.networkdb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Rows made through the provider, screens started as the app starts them, and what a screen
 * shows read back as text.
 */
final class TestData {
    static final String KEY = "com.dradevik.android.networkdb.";

    static String insert(Uri uri, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
        return row.getLastPathSegment();
    }

    static String site(String name) {
        return insert(NetworkContentProvider.CONTENT_SITE_URI, "site_name", name, "site_code", name + "-C",
                "site_launch_date", "01/01/2020");
    }

    static void lookup(String category, String type, String value) {
        insert(NetworkContentProvider.CONTENT_LOOKUP_URI, "lookup_category", category, "lookup_type", type,
                "lookup_enum", value);
    }

    /** Starts the screen with one extra, lets its loaders finish. */
    static <T extends Activity> T start(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) {
            intent.putExtra(KEY + key, value);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All the text a view shows, its children's joined by '|'. */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(text(group.getChildAt(i))).append('|');
            }
        }
        return text.toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Presses a button of the latest (support) AlertDialog, lets its handler run. */
    static void press(int button) {
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(button).performClick();
        idle();
    }

    /** Types into the edit text of a TextInputLayout whose field has no id of its own. */
    static void typeInto(Activity activity, int layoutId, String text) {
        ((android.support.design.widget.TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(text);
    }

    private TestData() {
    }
}
