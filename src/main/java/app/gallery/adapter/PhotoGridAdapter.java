/*
 * Holds its own copy of the photo list, refilled by submitList, and redraws every row when the
 * list or the file-info switch changes. Each row is built in code as a vertical LinearLayout
 * holding a square ImageView and a one-line name. Glide loads each photo's Uri centre-cropped with
 * a placeholder, and clicks look the photo up by the holder's current position.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lib.gallery.DrawableIds;
import app.lib.gallery.core.listener.PhotoResultListener;
import app.lib.gallery.core.model.Photo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Square thumbnails of photos, each with its file name below while file info is shown. A tap
 * reports the photo's Uri to the listener.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> {

    private final Context context;
    private final PhotoResultListener listener;
    /**
     * submitList copies the given list into this one, so later changes to the caller's list are
     * not seen until it is submitted again.
     */
    private final ArrayList<Photo> photos = new ArrayList<>();
    /**
     * This is read at bind time, so setShowFileInfo rebinds every row to show or hide the names.
     */
    private boolean showFileInfo;

    /**
     * Only keeps the references: it is built before the activity is created.
     */
    public PhotoGridAdapter(Context context, PhotoResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameView;

        PhotoHolder(LinearLayout view, ImageView imageView, TextView nameView) {
            super(view);
            this.imageView = imageView;
            this.nameView = nameView;
        }
    }

    public void submitList(ArrayList<Photo> list) {
        photos.clear();
        photos.addAll(list);
        notifyDataSetChanged();
    }

    public void setShowFileInfo(boolean show) {
        showFileInfo = show;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are created with the context given to the constructor, not with the parent's
        // context.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Square: the height follows the cell's width, so a new span count resizes it at once.
        ImageView imageView = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        nameView.setSingleLine(true);
        row.addView(nameView);
        final PhotoHolder holder = new PhotoHolder(row, imageView, nameView);
        row.setOnClickListener(v -> {
            // The position is read at tap time. NO_POSITION, for a row being removed or after a
            // full data change, drops the tap.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onPhotoResult(photos.get(position).getUri());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        Photo photo = photos.get(position);
        holder.nameView.setText(photo.getName());
        // GONE removes the name from the layout, so the row shrinks to just the square image.
        holder.nameView.setVisibility(showFileInfo ? android.view.View.VISIBLE : android.view.View.GONE);
        // into() on a reused ImageView replaces any Glide load still running for the photo that
        // view showed before.
        Glide.with(holder.itemView.getContext()).load(photo.getUri())
                .apply(new RequestOptions().centerCrop().placeholder(DrawableIds.dit_fx_placeholder_1))
                .into(holder.imageView);
    }
}
