package com.rallebex.locketphoto.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rallebex.locketphoto.frame.R;
import com.rallebex.locketphoto.frame.gridattr.CreateSmallFrame;
import com.rallebex.locketphoto.frame.model.ImageEntry;

import java.util.ArrayList;

/**
 * The images of one folder, one grid cell each, with the image in imgQueue.
 */
public class GalleryAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<ImageEntry> data = new ArrayList<ImageEntry>();

    public GalleryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void addAll(ArrayList<ImageEntry> files) {
        data.clear();
        data.addAll(files);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item, parent, false);
        }
        ImageView imgQueue = (ImageView) convertView.findViewById(R.id.imgQueue);
        imgQueue.setImageBitmap(CreateSmallFrame.decodeSampled(data.get(position).getSdcardPath(), 100, 100));
        return convertView;
    }
}
