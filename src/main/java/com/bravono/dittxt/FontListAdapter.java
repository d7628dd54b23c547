/*
 * Shows the shared font id list as grid rows. Each row shows sample text in its own font, or
 * "None" in the default font for the -1 entry. A tap reports the row's position to the listener,
 * which in DitText reads the same list to apply and store the font. Each position is also given
 * its own view type.
 */
package com.bravono.dittxt;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontViewHolder> {


    /**
     * Caches the row's text view so binding does not search the row layout again.
     */
    static class FontViewHolder extends RecyclerView.ViewHolder {
        private TextView fontNameView;

        FontViewHolder(View itemView) {
            super(itemView);
            this.fontNameView = itemView.findViewById(R.id.textViewStyle);
        }
    }

    private Context context;
    private ArrayList<Integer> fontIds;
    private OnFontSelectedListener listener;

    /**
     * The list is kept by reference, so it must not change while the grid is shown, or positions
     * and counts will no longer match.
     */
    FontListAdapter(Context context, ArrayList<Integer> fontIds, OnFontSelectedListener listener) {
        this.context = context;
        this.fontIds = fontIds;
        this.listener = listener;
    }

    @Override
    public FontListAdapter.FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching it lets the grid apply its layout params;
        // the grid adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dit_txt_style_row, parent, false);
        final FontListAdapter.FontViewHolder viewHolder = new FontListAdapter.FontViewHolder(view);
        // The position is read when the row is tapped, not when the holder is created, so it stays
        // right after rows are rebound.
        view.setOnClickListener(view1 -> listener.onItemSelected(viewHolder.getAdapterPosition()));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FontListAdapter.FontViewHolder holder, int position) {
        // If the font fails to load, the exception is dropped and the row keeps the text and
        // typeface from its layout.
        try {
            if (fontIds.get(position) == -1) {
                holder.fontNameView.setTypeface(Typeface.DEFAULT);
                holder.fontNameView.setText("None");
            } else {
                holder.fontNameView.setTypeface(ResourcesCompat.getFont(context, fontIds.get(position)));
                holder.fontNameView.setText("Hello");
            }
        }catch (Exception ignored){}
    }

    @Override
    public int getItemCount() {
        return this.fontIds.size();
    }

    /**
     * Returning the position makes every row its own view type, so a holder is never reused for a
     * row with a different font.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
