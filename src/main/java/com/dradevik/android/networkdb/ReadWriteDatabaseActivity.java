/*
 * Writes a copy of the database file (networkdb.db) to the public Documents folder, and reads
 * such a copy back in place of the current database. Before either copy the provider's open
 * database is closed, so the file holds every committed row, and after a read-back the provider
 * opens the restored file on its next query.
 */
package com.dradevik.android.networkdb;

import android.content.ContentProviderClient;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ReadWriteDatabaseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String DB_NAME = "networkdb.db";
    private Button buttonWriteDb;
    private Button buttonReadDb;
    String TAG = "ReadWriteDatabaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_write_database);
        setTitle(getResources().getString(R.string.label_database));

        buttonWriteDb = findViewById(R.id.buttonWriteDb);
        buttonWriteDb.setOnClickListener(this);
        buttonReadDb = findViewById(R.id.buttonReadDb);
        buttonReadDb.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        File database = getDatabasePath(DB_NAME);
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), DB_NAME);
        try {
            switch (view.getId()) {
                case R.id.buttonWriteDb:
                    closeDatabase();
                    copy.getParentFile().mkdirs();
                    copyFile(database, copy);
                    Toast.makeText(this, R.string.db_written, Toast.LENGTH_LONG).show();
                    break;
                case R.id.buttonReadDb:
                    if (!copy.exists()) {
                        Toast.makeText(this, R.string.db_no_copy, Toast.LENGTH_LONG).show();
                        break;
                    }
                    closeDatabase();
                    copyFile(copy, database);
                    Toast.makeText(this, R.string.db_read, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (IOException e) {
            Log.e(TAG, "copy failed", e);
            Toast.makeText(this, R.string.db_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Closes the database the provider's DbHelper keeps open; its next query opens the file
     * again.
     */
    private void closeDatabase() {
        ContentProviderClient client = getContentResolver().acquireContentProviderClient(NetworkContentProvider.AUTHORITY);
        ((NetworkContentProvider) client.getLocalContentProvider()).dbHelper.close();
        client.release();
    }

    private void copyFile(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.close();
        in.close();
    }
}
