/*
 * Fills a RecyclerView grid from three parallel arrays: titles, image resource ids and background
 * resource ids, all read at the same adapter position. onCreateViewHolder inflates
 * stream_grid_item into a ViewHolder. onBindViewHolder sets the title, loads the image as a
 * 300x300 bitmap with Glide and attaches a click listener. A click sends a local broadcast
 * "custom-event-name" with the position under "message", so whatever receives it decides what the
 * click does.
 */
package com.gardedex.babysleepsounds.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gardedex.babysleepsounds.R;

public class GridAdaptor extends RecyclerView.Adapter<ViewHolder> {
    private String[] mTitles;
    private int[] imagesRes;

    private int[] colorArr;
    private Activity mContext;


    // data is passed into the constructor
    public GridAdaptor(String[] titles, int[] imagesRes, int[] colorArr,  Activity context) {
        this.mTitles = titles;
        this.imagesRes = imagesRes;
        this.colorArr = colorArr;
        this.mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.stream_grid_item, parent, false);


        return new ViewHolder(view);
    }

    // binds the title, thumbnail and background color to each item
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTitle.setText(mTitles[position]);

        RequestOptions requestOptions = new RequestOptions()
                .override(300,300);


        Glide.with(mContext)
                .asBitmap().apply(requestOptions)
                .load(imagesRes[position]).into(holder.ivThumbnail);

        // setBackgroundResource takes a resource id, so colorArr holds color or drawable resource
        // ids, not ARGB values.
        holder.ivThumbnail.setBackgroundResource(colorArr[position]);

        // This replaces the listener the ViewHolder constructor registered, and captures the
        // position at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("sender", "Can i send ids?");

                Intent intent = new Intent("custom-event-name");
                // broadcast the clicked position
                intent.putExtra("message", position);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            }
        });


    }

    // total number of items
    @Override
    public int getItemCount() {
        // The count comes from imagesRes alone, so mTitles and colorArr must be at least as long
        // or binding throws ArrayIndexOutOfBoundsException.
        return imagesRes.length;
    }

}
