/*
 * Binds WallPaper entries to item views showing size, favourite count and a Picasso-loaded
 * thumbnail. The backing list can be replaced or appended to, but these methods do not call
 * notifyDataSetChanged, so callers refresh the view themselves.
 */
package com.example.phivantuan.iphoneringtone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.phivantuan.iphoneringtone.R;
import com.example.phivantuan.iphoneringtone.model.WallPaper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Class: AdapterWallPaper
 * Discription : Adapter to convert display data of wall_paper item
 */
public class AdapterWallPaper extends BaseAdapter {
    private Context context;
    private ArrayList<WallPaper> lstWallPaper;
    private LayoutInflater inflater;
    private Holder holder;

    public AdapterWallPaper(Context context, ArrayList<WallPaper> lstWallPaper) {
        this.context = context;
        this.lstWallPaper = lstWallPaper;
        inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public ArrayList<WallPaper> getLstWallPaper() {
        return lstWallPaper;
    }

    /**
     * Appends into the stored list object, which is the same list the constructor received, so the
     * caller's list grows too.
     */
    public void addListWallPaper(ArrayList<WallPaper> lstWallPaper) {
        this.lstWallPaper.addAll(lstWallPaper);
    }

    public void setLstWallPaper(ArrayList<WallPaper> lstWallPaper) {
        this.lstWallPaper = lstWallPaper;
    }

    @Override
    public int getCount() {
        return lstWallPaper.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so lookups by position go
     * through getLstWallPaper.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Ignores position and returns the image view of whichever row getView bound last, because
     * holder is overwritten on every call.
     */
    public ImageView getImage(int position) {
        return holder.imgWallPaper;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.wallpaper_item, null);
            holder.imgWallPaper = view.findViewById(R.id.imgItem);
            holder.txtFavourite = view.findViewById(R.id.txtStar);
            holder.txtSize = view.findViewById(R.id.txtSize);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        WallPaper wallPaper = lstWallPaper.get(position);
        holder.txtSize.setText(wallPaper.getSize());
        holder.txtFavourite.setText(wallPaper.getFavourite());
        // Picasso loads the thumbnail asynchronously into the possibly recycled ImageView,
        // replacing any earlier request for that view.
        Picasso.get().load(wallPaper.getUrlThumb()).into(holder.imgWallPaper);
        return view;

    }

    /**
     * Class Holder
     * Discription :instance object of control
     */
    private class Holder {
        ImageView imgWallPaper;
        TextView txtFavourite, txtSize;
    }
}
