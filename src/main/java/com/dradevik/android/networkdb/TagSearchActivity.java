/*
 * Finds MTN tags (rows of the radios table) by a tag or a part of one. The typed text is matched
 * with LIKE against the tag prefix, middle and suffix through the provider's join of all radios
 * with their sites, and each hit is shown as a table row with its site name. An empty field only
 * shows a toast.
 */
package com.dradevik.android.networkdb;

import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class TagSearchActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText searchText;
    private Button buttonSearch;
    private TableLayout tableLayout, layoutHeader;
    Uri allRadios;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_search);
        setTitle(getResources().getString(R.string.label_tag_search));

        allRadios = Uri.parse(NetworkContentProvider.CONTENT_RADIO + "/allRadiosAndSites");
        searchText = findViewById(R.id.searchText);
        buttonSearch = findViewById(R.id.buttonSearch);
        buttonSearch.setOnClickListener(this);
        layoutHeader = findViewById(R.id.table1);     //table header
        tableLayout = findViewById(R.id.table2);      //table content
        createHeaders();
    }

    //handle the creation of header titles
    private void createHeaders() {
        TableRow rowHeader = new TableRow(this);
        View hDivider = new View(this);
        hDivider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
        hDivider.setBackgroundColor(Color.rgb(51, 51, 51));
        rowHeader.addView(column(getString(R.string.site_name)));
        rowHeader.addView(column(getString(R.string.tag_prefix)));
        rowHeader.addView(column(getString(R.string.tag_middle)));
        rowHeader.addView(column(getString(R.string.tag_suffix)));
        layoutHeader.addView(rowHeader);
        layoutHeader.addView(hDivider);
    }

    private TextView column(String text) {
        TextView col = new TextView(this);
        col.setPadding(10, 5, 5, 5);
        col.setMinWidth(300);
        col.setText(text);
        return col;
    }

    @Override
    public void onClick(View view) {
        String text = searchText.getText().toString();
        tableLayout.removeAllViews();
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String projection[] = {"site_name", "radio_tag_prefix", "radio_tag_middle", "radio_tag_suffix"};
        String selection = "radio_tag_prefix LIKE ? OR radio_tag_middle LIKE ? OR radio_tag_suffix LIKE ?";
        String like = "%" + text + "%";
        Cursor cursor = getContentResolver().query(allRadios, projection, selection,
                new String[]{like, like, like}, "site_name");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TableRow newRow = new TableRow(this);
                for (int i = 0; i < projection.length; i++) {
                    newRow.addView(column(cursor.getString(i)));
                }
                tableLayout.addView(newRow);
            }
            cursor.close();
        }
    }
}
