/*
 * Mirrors ids from the generated R.id class as public static final int fields with the same names,
 * so callers get the id values without referencing R. Each field reads R.id directly, so renaming
 * or removing a view or menu id makes compilation fail here first.
 */
package app.res;

import com.bravono.cupphotoframes.R;

/**
 * View and menu item ids of the gallery layouts and menus.
 */
public final class AppId {
    public static final int my_actionbar = R.id.my_actionbar;
    public static final int camFab = R.id.camFab;
    public static final int myRecyclerView = R.id.myRecyclerView;
    public static final int permsHintTextView = R.id.permsHintTextView;
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    public static final int ALyt = R.id.ALyt;
    public static final int viewPager = R.id.viewPager;
    public static final int sort_radio_group = R.id.sort_radio_group;
    public static final int fileInfo = R.id.fileInfo;
    public static final int sort = R.id.sort;
    public static final int refresh = R.id.refresh;
    public static final int inc_column_count = R.id.inc_column_count;
    public static final int dec_column_count = R.id.dec_column_count;
    public static final int showPhotoListView = R.id.showPhotoListView;
    public static final int showAlbumView = R.id.showAlbumView;
    /**
     * The three dit_fx_action constants are copied from R.id like the rest. Each must exist as an
     * id resource, or this class stops compiling.
     */
    public static final int dit_fx_action_properties = R.id.dit_fx_action_properties;
    public static final int dit_fx_action_delete = R.id.dit_fx_action_delete;
    public static final int dit_fx_action_share = R.id.dit_fx_action_share;
    /**
     * The constants from imgTitle to imgHidden keep the same one-to-one copy. Their values are
     * fixed by the resource build and not chosen here.
     */
    public static final int imgTitle = R.id.imgTitle;
    public static final int imgSize = R.id.imgSize;
    public static final int imgModified = R.id.imgModified;
    public static final int imgReadable = R.id.imgReadable;
    public static final int imgWritable = R.id.imgWritable;
    public static final int imgHidden = R.id.imgHidden;
    public static final int close = R.id.close;
    public static final int progressBar3 = R.id.progressBar3;
    public static final int img = R.id.img;
    public static final int imageView105 = R.id.imageView105;
    public static final int progressBar2 = R.id.progressBar2;
}
