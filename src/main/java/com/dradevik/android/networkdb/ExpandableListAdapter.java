/*
 * Feeds an expandable list: each header string is a group, and that group's children are the
 * strings stored in the map under the same header. Group and child rows are both plain text views
 * made by one helper, which reuses a recycled view when the list passes one in.
 */
package com.dradevik.android.networkdb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * The main screen's adapter: one group per title, each with the child list stored under that
 * title.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> listHeaders;
    /**
     * Keyed by header text, so every entry of listHeaders needs a list here, as getChildrenCount
     * and getChild read it directly.
     */
    private final HashMap<String, List<String>> listChilds;

    public ExpandableListAdapter(Context context, List<String> listHeaders,
                                 HashMap<String, List<String>> listChilds) {
        // Keeps references to the caller's list and map, not copies.
        this.context = context;
        this.listHeaders = listHeaders;
        this.listChilds = listChilds;
    }

    @Override
    public int getGroupCount() {
        return listHeaders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up by title, not by position: with headers ["A", "B"], group 1 gives the size of
        // the list under "B".
        return listChilds.get(listHeaders.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listHeaders.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listChilds.get(listHeaders.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which shift when items move, so hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return textView(android.R.layout.simple_expandable_list_item_1, (String) getGroup(groupPosition),
                convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return textView(android.R.layout.simple_list_item_1, (String) getChild(groupPosition, childPosition),
                convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View textView(int layout, String text, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Both layouts passed in hold a TextView with id text1; attachToRoot is false because
            // the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }
}
