/*
 * Feeds a RecyclerView with at most 9 cells: one image per entry of photoPaths, loaded with Glide
 * as a center-cropped thumbnail, followed by an add-button cell while room remains. getItemCount
 * and getItemViewType together decide which positions hold photos. onCreateViewHolder and
 * onBindViewHolder pick layouts and bind by the same type codes, 1 and 2. photoPaths, mContext and
 * inflater are public and must be set before the list is shown.
 */
package com.ixvenor.wzb.my;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.djtx.gold.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public ArrayList<String> photoPaths;
    public Context mContext;
    public LayoutInflater inflater;


    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        // Type 1 cells are the add button and get no binding; only type 2 loads an image.
        int viewType = getItemViewType(position);

        if (viewType == 2) {
            Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
            if (AndroidLifecycleUtils.canLoadImage(holder.photoView.getContext())) {
                RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp);
                // thumbnail(0.1f) shows a copy at a tenth of the size while the full image loads.
                Glide.with(mContext)
                        .load(uri)
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(holder.photoView);
            }
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // getItemViewType returns only 1 or 2, so these two cases cover every type it produces.
        switch (viewType) {
            // add button
            case 1:
                view = inflater.inflate(R.layout.item_add, parent, false);
                break;
            // photo
            case 2:
                view = inflater.inflate(R.layout.__picker_item_photo, parent, false);
                break;
        }

        return new PhotoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add button and caps the total at 9. For example, 3 paths give 4
        // cells with the add button at position 3, 8 paths give 9 cells with it at position 8, and
        // 9 or more paths give 9 photo cells and no add button.
        int count = photoPaths.size() + 1;
        if (count > 9) {
            return 9;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // 1: add button after the last photo, 2: photo
        return (position == photoPaths.size() && position != 9) ?
                1 : 2;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;
        public View selectedView;


        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectedView = itemView.findViewById(R.id.v_selected);

            // findViewById returns null when the layout has no v_selected view, so the check lets
            // layouts without the overlay through.
            if (selectedView != null) {
                selectedView.setVisibility(View.GONE);
            }
        }
    }
}
