/*
 * Fills row_custom_list rows for a plain list view, pairing labels[i] with icons[i].
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.R;

/**
 * Settings list rows: each label with the icon at the same index.
 */
public class CustomListAdapter extends ArrayAdapter<String> {

    private Activity activity;
    private String[] labels;
    private int[] icons;

    public CustomListAdapter(Activity activity, String[] labels, int[] icons) {
        // Passing labels to the superclass makes the row count equal labels.length, so icons needs
        // at least that many entries.
        super(activity, R.layout.row_custom_list, labels);
        this.activity = activity;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only relabelled; a new one is inflated only when none is
        // offered.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.row_custom_list, parent, false);
        }
        TextView tvLabel = convertView.findViewById(R.id.tv_custom_list);
        ImageView ivIcon = convertView.findViewById(R.id.iv_custom_list);
        tvLabel.setText(labels[position]);
        ivIcon.setImageResource(icons[position]);
        return convertView;
    }
}
