/*
 * Holds the built-in drawable resources as static arrays of Frame, one array per category, plus
 * the permission list. FrameUtils.getFrameList picks one of these arrays by branch name ("Frames",
 * "Borders" or "Stickers"), so the order of each array is the order its items are listed in and
 * fixes their indices. Each Frame only wraps a resource id, so the arrays are built once when the
 * class loads and the same instances are shared by every caller.
 */
package app.frames;

import android.Manifest;

import com.bravono.cupphotoframes.R;

import app.model.Frame;

public class FrameAssets {
    /**
     * Single-entry array of runtime permissions, in the String[] form that Android's permission
     * request methods take.
     */
    public static final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Ten frames, frame_000 to frame_009; getFrameList returns this array both for "Frames" and
     * for any branch name it does not recognise, so this is the fallback set.
     */
    public static final Frame[] frames = {
            new Frame(R.drawable.frame_000),
            new Frame(R.drawable.frame_001),
            new Frame(R.drawable.frame_002),
            new Frame(R.drawable.frame_003),
            new Frame(R.drawable.frame_004),
            new Frame(R.drawable.frame_005),
            new Frame(R.drawable.frame_006),
            new Frame(R.drawable.frame_007),
            new Frame(R.drawable.frame_008),
            new Frame(R.drawable.frame_009)
    };
    /**
     * Seventeen borders numbered from 1, not 0: index 0 holds img_border_1, so an array index is
     * one less than the resource number.
     */
    public static final Frame[] borders = {
            new Frame(R.drawable.img_border_1),
            new Frame(R.drawable.img_border_2),
            new Frame(R.drawable.img_border_3),
            new Frame(R.drawable.img_border_4),
            new Frame(R.drawable.img_border_5),
            new Frame(R.drawable.img_border_6),
            new Frame(R.drawable.img_border_7),
            new Frame(R.drawable.img_border_8),
            new Frame(R.drawable.img_border_9),
            new Frame(R.drawable.img_border_10),
            new Frame(R.drawable.img_border_11),
            new Frame(R.drawable.img_border_12),
            new Frame(R.drawable.img_border_13),
            new Frame(R.drawable.img_border_14),
            new Frame(R.drawable.img_border_15),
            new Frame(R.drawable.img_border_16),
            new Frame(R.drawable.img_border_17)
    };
    /**
     * Thirty-seven stickers, stk_0 to stk_36; here the array index and the resource number match,
     * unlike in the borders.
     */
    public static final Frame[] stickers = {
            new Frame(R.drawable.stk_0),
            new Frame(R.drawable.stk_1),
            new Frame(R.drawable.stk_2),
            new Frame(R.drawable.stk_3),
            new Frame(R.drawable.stk_4),
            new Frame(R.drawable.stk_5),
            new Frame(R.drawable.stk_6),
            new Frame(R.drawable.stk_7),
            new Frame(R.drawable.stk_8),
            new Frame(R.drawable.stk_9),
            new Frame(R.drawable.stk_10),
            new Frame(R.drawable.stk_11),
            new Frame(R.drawable.stk_12),
            new Frame(R.drawable.stk_13),
            new Frame(R.drawable.stk_14),
            new Frame(R.drawable.stk_15),
            new Frame(R.drawable.stk_16),
            new Frame(R.drawable.stk_17),
            new Frame(R.drawable.stk_18),
            new Frame(R.drawable.stk_19),
            new Frame(R.drawable.stk_20),
            new Frame(R.drawable.stk_21),
            new Frame(R.drawable.stk_22),
            new Frame(R.drawable.stk_23),
            new Frame(R.drawable.stk_24),
            new Frame(R.drawable.stk_25),
            new Frame(R.drawable.stk_26),
            new Frame(R.drawable.stk_27),
            new Frame(R.drawable.stk_28),
            new Frame(R.drawable.stk_29),
            new Frame(R.drawable.stk_30),
            new Frame(R.drawable.stk_31),
            new Frame(R.drawable.stk_32),
            new Frame(R.drawable.stk_33),
            new Frame(R.drawable.stk_34),
            new Frame(R.drawable.stk_35),
            new Frame(R.drawable.stk_36)
    };
}
