/*
 * Looks up the thumbnail and title views once per inflated grid item, so binding does not have to
 * search for them again. It registers itself for clicks and long clicks. onClick does nothing, and
 * onLongClick returns false, which leaves the long press unconsumed.
 */
package com.gardedex.babysleepsounds.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardedex.babysleepsounds.R;

class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public ImageView ivThumbnail;
    public TextView tvTitle;
    public View v;



    public ViewHolder(View itemView) {
        super(itemView);

            itemView.setTag(itemView);

        // GridAdaptor.onBindViewHolder replaces this click listener with its own.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        ivThumbnail = itemView.findViewById(R.id.streamImage);
        tvTitle = itemView.findViewById(R.id.streamTitle);

    }

    @Override
    public void onClick(View view) {

    }



    @Override
    public boolean onLongClick(View v) {

        return false;
    }
}
