/*
 * Binds Entry objects from the given list to folder_item cells of the folder grid. Each cell shows
 * the folder name and, when the entry has a path, that image decoded through CreateSmallFrame at a
 * 100 x 100 target. Cells appear in the order of the list the caller built.
 */
package com.rallebex.locketphoto.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallebex.locketphoto.frame.R;
import com.rallebex.locketphoto.frame.gridattr.CreateSmallFrame;
import com.rallebex.locketphoto.frame.model.Entry;

import java.util.ArrayList;

/**
 * One grid cell per image folder: its name and a small copy of its image.
 */
public class SelectFolderAdapter extends ArrayAdapter<Entry> {

    public SelectFolderAdapter(Context mContext, ArrayList<Entry> entries) {
        // ArrayAdapter keeps this list itself as its data, so later changes to it show after
        // notifyDataSetChanged.
        super(mContext, 0, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a new cell is inflated; a recycled one keeps its views, and both are
            // overwritten below.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.folder_item, parent, false);
        }
        Entry entry = getItem(position);
        ((TextView) convertView.findViewById(R.id.folderName)).setText(entry.getFolderName());

        // A folder without an image path shows no image.
        ImageView folderImage = (ImageView) convertView.findViewById(R.id.folderImage);
        // Passing null explicitly matters for recycled cells, which would otherwise keep the
        // previous folder's picture.
        folderImage.setImageBitmap(entry.getImagePath() == null ? null
                : CreateSmallFrame.decodeSampled(entry.getImagePath(), 100, 100));
        return convertView;
    }
}
