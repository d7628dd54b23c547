/*
 * Binds app entries to rows that show the app name with a remote icon above it, loaded by Glide.
 * The fragment fills the rows through setItems. Row clicks go back to the OnAdClickListener given
 * to the constructor.
 */
package app.ads.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.DrawableRes;
import app.ads.IdRes;
import app.ads.LayoutRes;
import app.ads.model.AppInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdViewHolder> {

    public interface OnAdClickListener {
        void onAdClick(AppInfo appInfo);
    }

    /**
     * The constructor replaces this with the caller's list. setItems refills that same object in
     * place, so the caller's list changes too.
     */
    private ArrayList<AppInfo> items = new ArrayList<>();
    private OnAdClickListener listener;

    public AdsAdapter(ArrayList<AppInfo> items, OnAdClickListener listener) {
        this.listener = listener;
        this.items = items;
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        AdViewHolder(View view) {
            super(view);
            titleView = view.findViewById(IdRes.dit_ad_text);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final AdViewHolder holder, int position) {

        final String packageName = items.get(position).getPackageName();
        holder.titleView.setVisibility(View.VISIBLE);
        // The icon file is named after the last segment of the package name
        String iconName = packageName.substring(packageName.lastIndexOf('.') + 1);
        // Example: the package com.example.notes gives notes.png. A package with no dot has
        // lastIndexOf -1, so the whole name is used.
        iconName = iconName + ".png";
        holder.titleView.setText(items.get(position).getName());
        // The host comes from the ads.host system property when it is set, else the built-in
        // default. This matches how AdsRepository builds its config URL.
        String iconPath = System.getProperty("ads.host", "https://ads.adhost.example")
                + "/data/ads/icon/" + iconName;

        // Icons skip the disk cache, so a bind downloads again unless Glide's memory cache still
        // holds the image. override(72) requests a 72 by 72 pixel image.
        final RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(DrawableRes.free_app_def_icon)
                .error(DrawableRes.free_app_def_icon)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(72)
                .dontAnimate();

        RequestBuilder<Drawable> requestBuilder = Glide.with(holder.itemView.getContext()).asDrawable();
        requestBuilder.load(iconPath);
        // The loaded icon becomes the top compound drawable of the title view, above the text.
        requestBuilder.apply(requestOptions).into(new CustomTarget<Drawable>() {

            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onResourceReady(Drawable icon, Transition<? super Drawable> transition) {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }

        });
    }

    public void setItems(List<AppInfo> appInfos) {
        if (appInfos != null) {
            items.clear();
            items.addAll(appInfos);
            notifyDataSetChanged();
        }
    }

    /**
     * Every position is its own view type, so a recycled holder is only rebound to the position it
     * was first created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is not used here; every row inflates the same layout.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutRes.dit_ads_row, viewGroup, false);
        final AdsAdapter.AdViewHolder holder = new AdsAdapter.AdViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up when the click happens, so the list contents at that
                // moment decide which AppInfo is passed. A row with no position yet is ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onAdClick(items.get(holder.getAdapterPosition()));
                }
            }
        });

        return holder;
    }
}
