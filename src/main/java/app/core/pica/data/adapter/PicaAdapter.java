/*
 * Feeds a RecyclerView from one mixed list of objects and picks each row's type from the object's
 * class: bundled Frame drawables, downloadable PicaItems, PicaMessage text rows and AdView
 * banners. Rows are built in code as FrameLayouts. Tile rows are sized square from the
 * RecyclerView's layout manager, while message and banner rows fill the width. A data observer
 * registered in the constructor copies Bundle payloads of notifyItemChanged into the PicaItem, and
 * onBindViewHolder then draws that item's loading, new-label and downloaded state. Taps go to the
 * listener with the object and its adapter position.
 */
package app.core.pica.data.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frames.FrameUtils;
import app.model.Frame;
import app.model.PicaItem;
import app.model.PicaMessage;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the catalogue and of the editor's option strip: bundled frames, server items, text
 * messages and banner views. A tap hands the row's object to the listener.
 */
public class PicaAdapter extends RecyclerView.Adapter<PicaAdapter.PicaHolder> {

    public interface PicaAdapterListener {
        void onPicaItemClick(Object item, int position);
    }

    /**
     * TYPE_FRAME is also the type given to an object of any class not matched by the checks in
     * getItemViewType.
     */
    private static final int TYPE_FRAME = 0, TYPE_PICA = 1, TYPE_MESSAGE = 2, TYPE_AD = 3;

    private final PicaAdapterListener listener;
    /**
     * setItems replaces this reference and does not copy, so the adapter reads the caller's own
     * list.
     */
    private List<Object> items = new ArrayList<>();
    private Animation itemAnimation;

    /**
     * A Bundle payload of notifyItemChanged carries a row's new state. It is written into the
     * PicaItem at once, visible or not, so the row and a later tap both see it.
     */
    public PicaAdapter(PicaAdapterListener listener) {
        this.listener = listener;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                // Only the item at positionStart is read, so a payload sent for a range updates
                // just its first item. A null or non-Bundle payload, or a row that is not a
                // PicaItem, is ignored.
                if (payload instanceof Bundle && items.get(positionStart) instanceof PicaItem) {
                    Bundle state = (Bundle) payload;
                    PicaItem pica = (PicaItem) items.get(positionStart);
                    // Every field is written, so a key missing from the Bundle sets its flag to
                    // false and the local path to null.
                    pica.setLoading(state.getBoolean("PAYLOAD_PICA_LOADING"));
                    pica.setNewLabel(state.getBoolean("PAYLOAD_PICA_HAS_NEW_LABEL"));
                    pica.setDownloaded(state.getBoolean("PAYLOAD_PICA_DOWNLOADED"));
                    pica.setLocalPath(state.getString("PAYLOAD_REMOTE_PICA_LOCAL_PATH"));
                }
            }
        });
    }

    static class PicaHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ProgressBar loadingView;
        final TextView labelView;

        PicaHolder(FrameLayout view, ImageView imageView, ProgressBar loadingView, TextView labelView) {
            super(view);
            this.imageView = imageView;
            this.loadingView = loadingView;
            this.labelView = labelView;
        }
    }

    /**
     * Played on a row when it is tapped.
     */
    public void setItemAnimation(Animation animation) {
        itemAnimation = animation;
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The list itself, so a caller may change it and then notify.
     */
    public List<Object> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof PicaItem) return TYPE_PICA;
        if (item instanceof PicaMessage) return TYPE_MESSAGE;
        if (item instanceof AdView) return TYPE_AD;
        return TYPE_FRAME;
    }

    @Override
    public PicaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is cast to RecyclerView, so these rows can only be created directly inside
        // one.
        RecyclerView recyclerView = (RecyclerView) parent;
        FrameLayout row = new FrameLayout(parent.getContext());
        ImageView imageView = new ImageView(parent.getContext());
        ProgressBar loadingView = new ProgressBar(parent.getContext());
        TextView labelView = new TextView(parent.getContext());
        // Message and banner rows span the full width and take their content's height. A banner
        // row gets its AdView only at bind time, so it starts empty.
        if (viewType == TYPE_MESSAGE || viewType == TYPE_AD) {
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            labelView.setGravity(Gravity.CENTER);
            // This padding is in raw pixels, not dp.
            labelView.setPadding(16, 32, 16, 32);
            if (viewType == TYPE_MESSAGE) row.addView(labelView);
        } else {
            // Square tiles: a vertical grid shares its width, a horizontal strip uses its height.
            int span = recyclerView.getLayoutManager() instanceof GridLayoutManager
                    ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() : 1;
            boolean horizontal = recyclerView.getLayoutManager() instanceof GridLayoutManager
                    && ((GridLayoutManager) recyclerView.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
            // With a vertical grid of 3 spans in a 900 px wide list, each tile is 300 px high and
            // fills its cell's width. A horizontal grid of 2 spans in a 600 px high list gives 300
            // by 300 tiles. Any other layout manager counts as one vertical span, so each tile is
            // as tall as the list is wide.
            int side = horizontal ? parent.getHeight() / span : parent.getWidth() / span;
            row.setLayoutParams(new RecyclerView.LayoutParams(horizontal ? side : ViewGroup.LayoutParams.MATCH_PARENT, side));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            row.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // The NEW badge sits top right and stays hidden until a PicaItem carrying the new
            // label is bound.
            labelView.setText("NEW");
            labelView.setTextColor(Color.WHITE);
            labelView.setBackgroundColor(Color.RED);
            row.addView(labelView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        final PicaHolder holder = new PicaHolder(row, imageView, loadingView, labelView);
        row.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at creation, because the
            // holder is reused for other positions. NO_POSITION covers a row that is being removed
            // or a reset list.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (itemAnimation != null) v.startAnimation(itemAnimation);
            // The listener gets the object now at that position, read from the same list a caller
            // may have changed through getItems.
            listener.onPicaItemClick(items.get(position), position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(PicaHolder holder, int position) {
        Object item = items.get(position);
        // Both overlays are hidden first because a recycled row may still show the spinner or
        // badge of the item it held before.
        holder.loadingView.setVisibility(View.GONE);
        holder.labelView.setVisibility(View.GONE);
        if (item instanceof Frame) {
            holder.imageView.setImageResource(((Frame) item).getResId());
        } else if (item instanceof PicaItem) {
            PicaItem pica = (PicaItem) item;
            // A downloaded item with a saved path loads from its local file. Otherwise, and also
            // for a downloaded item with no path, the remote URL from FrameUtils is loaded.
            Object source = pica.isDownloaded() && pica.getPath() != null
                    ? new File(pica.getPath()) : FrameUtils.getRemoteUrl(pica);
            Glide.with(holder.imageView).load(source).into(holder.imageView);
            // Items not yet downloaded are shown at half opacity.
            holder.imageView.setAlpha(pica.isDownloaded() ? 1f : 0.5f);
            holder.loadingView.setVisibility(pica.isLoading() ? View.VISIBLE : View.GONE);
            holder.labelView.setVisibility(pica.hasNewLabel() ? View.VISIBLE : View.GONE);
        } else if (item instanceof PicaMessage) {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setText(((PicaMessage) item).getMessage());
        } else if (item instanceof AdView) {
            FrameLayout row = (FrameLayout) holder.itemView;
            View adView = (View) item;
            // A view can have only one parent, so the banner is detached from any row that held it
            // before, and the target row is emptied first. When this row already holds the banner,
            // nothing changes.
            if (adView.getParent() != row) {
                row.removeAllViews();
                if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
                row.addView(adView);
            }
        }
    }

}
