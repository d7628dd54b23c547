/*
 * Bundles the file name, target directory and bitmap of a save, and holds the written File once
 * setResultFile is called. getFile returns null until then.
 */
package app.request;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A bitmap to be written as fileName into directory; the written file is set once saved.
 */
public class PicaSaveRequest {
    private String fileName;
    private File directory;
    private Bitmap bitmap;
    private File file;

    public PicaSaveRequest(String fileName, File directory, Bitmap bitmap, Object extra) {
        this.fileName = fileName;
        this.directory = directory;
        this.bitmap = bitmap;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns the same value as getFileName.
     */
    public String getName() {
        return fileName;
    }

    public File getDirectory() {
        return directory;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setResultFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
