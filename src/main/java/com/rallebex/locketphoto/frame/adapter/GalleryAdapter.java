/*
 * Turns a folder's ImageEntry list into cells of the gallery grid. getView reuses recycled cells,
 * then decodes each entry's file through CreateSmallFrame.decodeSampled at a 100 x 100 target, so
 * only a sampled copy of each image is loaded.
 */
package com.rallebex.locketphoto.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.rallebex.locketphoto.frame.R;
import com.rallebex.locketphoto.frame.gridattr.CreateSmallFrame;
import com.rallebex.locketphoto.frame.model.ImageEntry;

/**
 * The images of one folder, one grid cell each, with the image in imgQueue. addAll adds them.
 */
public class GalleryAdapter extends ArrayAdapter<ImageEntry> {

    public GalleryAdapter(Context mContext) {
        // Resource 0 is passed because getView inflates gallery_item itself, so ArrayAdapter's own
        // view creation is never reached.
        super(mContext, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the grid's layout params apply and the
            // grid adds the cell itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.gallery_item, parent, false);
        }
        ImageView imgQueue = (ImageView) convertView.findViewById(R.id.imgQueue);
        // Runs on the caller's thread every time a cell is bound, including rebinding a recycled
        // cell. A file that can't be decoded yields null, which also clears the picture left from
        // the cell's last use.
        imgQueue.setImageBitmap(CreateSmallFrame.decodeSampled(getItem(position).getSdcardPath(), 100, 100));
        return convertView;
    }
}
