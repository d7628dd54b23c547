/*
 * Helper methods that map a branch name to a storage folder, to a built-in asset array or to a UI
 * label, and that build remote URLs and file names for PicaItem entries. ensureDir and
 * getCachedFile share one layout: branch folders sit under AppUtils.getStorageDir, and the cache
 * for a branch lives in a hidden sibling whose name is the branch prefixed with a dot. Exceptions
 * in directory creation and label building are swallowed rather than thrown.
 */
package app.frames;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import app.model.PicaItem;
import app.util.AppUtils;

import java.io.File;

public class FrameUtils {


    /**
     * Returns the branch folder, creating it and any missing parents; the result is null only if
     * building the path throws.
     */
    @Nullable
    public static File ensureDir(Activity activity, String branch) {
        File file = null;
        try {
            file = new File(AppUtils.getStorageDir(activity), branch);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }

        return file;
    }

    /**
     * Looks in the dot-prefixed cache folder, e.g. branch "Frames" gives ".Frames"; filename must
     * be a String despite its Object type, or the cast throws ClassCastException.
     */
    @Nullable
    public static File getCachedFile(Activity activity, String branch, Object filename) {
        File file = new File(ensureDir(activity, "." + branch), (String) filename);
        // Files of 500 bytes or less count as absent, so an empty or truncated file is not served
        // from cache and null is returned.
        if (file.exists() && 500L < file.length()) {
            return file;
        }
        return null;
    }

    /**
     * No separator is added before the name, so the base URL must already end with one; e.g. name
     * "f1" and format "png" append "f1.png".
     */
    public static String getRemoteUrl(PicaItem picaFrame) {
        String url = picaFrame.getBaseUrl() + picaFrame.getName() + "." + picaFrame.getFormat();
        Log.i("TAG", "getRemotePicaUrl: " + url);
        return url;
    }

    /**
     * Returns null for anything that is not a PicaItem; the extension is the preview format, not
     * the full-size format.
     */
    public static String getFileName(Object object) {
        String filename = null;
        if (object instanceof PicaItem) {
            PicaItem picaFrame = (PicaItem) object;
            filename = picaFrame.getName() + "." + picaFrame.getPreviewFormat();
        }
        return filename;
    }


    /**
     * Drops a trailing s or S and prefixes "Select", e.g. "Borders" gives "Select Border"; a null,
     * empty or non-plural name gives an empty string.
     */
    public static String toSelectLabel(String branch) {
        String select = "";
        if (branch == null) return select;
        try {
            if (branch.length() > 0 && Character.toLowerCase(branch.charAt(branch.length() - 1)) == 's') {
                select = "Select " + branch.substring(0, branch.length() - 1);
            }
        } catch (Exception e) {

        }
        return select;
    }


    /**
     * Unlike getRemoteUrl, this pairs the full-size base URL with getFileName, so the extension
     * comes from the preview format.
     */
    public static String getFullRemoteUrl(PicaItem picaFrame) {
        String url = picaFrame.getFullBaseUrl() + getFileName(picaFrame);
        Log.i("TAG", "getRemotePicaUrl: " + url);
        return url;
    }

    /**
     * Null gives an empty array, while an unknown name falls through to the frames array, as
     * "Frames" does.
     */
    public static Object[] getFrameList(String branch) {
        if (branch == null) return new Object[0];
        Object[] list = FrameAssets.frames;
        switch (branch) {
            case "Stickers":
                list = FrameAssets.stickers;
                break;
            case "Borders":
                list = FrameAssets.borders;
                break;
            case "Frames":

                break;
        }

        return list;
    }
}
