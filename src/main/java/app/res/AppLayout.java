/*
 * Copies the layout ids of the gallery screens, the sort and properties dialogs and a pager item
 * from R.layout into public constants with the same names. Each must exist as a layout resource,
 * or compilation fails.
 */
package app.res;

import com.bravono.cupphotoframes.R;

/**
 * Layout ids of the gallery screens and dialogs.
 */
public final class AppLayout {
    public static final int dit_gallery_folder_act = R.layout.dit_gallery_folder_act;
    public static final int dit_gallery_my_photo_act = R.layout.dit_gallery_my_photo_act;
    public static final int dit_gallery_photos_list_act = R.layout.dit_gallery_photos_list_act;
    public static final int dit_fx_sort_dialog = R.layout.dit_fx_sort_dialog;
    public static final int dit_fx_my_photo_properties = R.layout.dit_fx_my_photo_properties;
    public static final int dit_gallery_photo_act_pager_item = R.layout.dit_gallery_photo_act_pager_item;
}
