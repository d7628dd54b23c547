/*
 * Carries a catalogue entry's id, name, branch, resource and preview URLs with their formats, plus
 * three mutable flags and a local path. The seven strings come only from the public constructor.
 * The flags start false and the path starts null until the setters change them. The Parcel
 * constructor and writeToParcel must keep the same field order, because the Parcel is read back by
 * position and not by name.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A catalogue item served by the frame server. The flags and the local path travel with it in a
 * Parcel, so a picked item still reports whether it is downloaded and where.
 */
public class PicaItem implements Parcelable {
    private String picaId;
    private String name;
    private String branch;
    private String resUrl;
    private String resFormat;
    private String resPreviewUrl;
    private String resPreviewFormat;
    private boolean loading;
    private boolean newLabel;
    private boolean downloaded;
    private String path;

    public PicaItem(String picaId, String name, String branch, String resUrl, String resFormat,
                    String resPreviewUrl, String resPreviewFormat) {
        this.picaId = picaId;
        this.name = name;
        this.branch = branch;
        this.resUrl = resUrl;
        this.resFormat = resFormat;
        this.resPreviewUrl = resPreviewUrl;
        this.resPreviewFormat = resPreviewFormat;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: seven strings, three flag
     * bytes, then the path. Reordering either side shifts every later field. A nonzero byte reads
     * as true.
     */
    protected PicaItem(Parcel in) {
        picaId = in.readString();
        name = in.readString();
        branch = in.readString();
        resUrl = in.readString();
        resFormat = in.readString();
        resPreviewUrl = in.readString();
        resPreviewFormat = in.readString();
        loading = in.readByte() != 0;
        newLabel = in.readByte() != 0;
        downloaded = in.readByte() != 0;
        path = in.readString();
    }

    /**
     * Used by the framework to rebuild single items and arrays of items from a Parcel.
     */
    public static final Creator<PicaItem> CREATOR = new Creator<PicaItem>() {
        @Override
        public PicaItem createFromParcel(Parcel in) {
            return new PicaItem(in);
        }

        @Override
        public PicaItem[] newArray(int size) {
            return new PicaItem[size];
        }
    };

    public String getPicaId() {
        return picaId;
    }

    public String getName() {
        return name;
    }

    public String getBranch() {
        return branch;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getResFormat() {
        return resFormat;
    }

    public String getResPreviewUrl() {
        return resPreviewUrl;
    }

    public String getResPreviewFormat() {
        return resPreviewFormat;
    }

    /**
     * Returns the same value as getResUrl. Likewise getFormat, getFullBaseUrl and getPreviewFormat
     * return resFormat, resPreviewUrl and resPreviewFormat.
     */
    public String getBaseUrl() {
        return resUrl;
    }

    public String getFormat() {
        return resFormat;
    }

    public String getFullBaseUrl() {
        return resPreviewUrl;
    }

    public String getPreviewFormat() {
        return resPreviewFormat;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean hasNewLabel() {
        return newLabel;
    }

    public void setNewLabel(boolean newLabel) {
        this.newLabel = newLabel;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getPath() {
        return path;
    }

    /**
     * Sets the same field that getPath returns and that is written last to the Parcel.
     */
    public void setLocalPath(String path) {
        this.path = path;
    }

    /**
     * Only strings and bytes are written, with no file descriptors, so no content flags are
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picaId);
        dest.writeString(name);
        dest.writeString(branch);
        dest.writeString(resUrl);
        dest.writeString(resFormat);
        dest.writeString(resPreviewUrl);
        dest.writeString(resPreviewFormat);
        // Each boolean takes one byte, 1 for true and 0 for false, to match the reads in the
        // Parcel constructor.
        dest.writeByte((byte) (loading ? 1 : 0));
        dest.writeByte((byte) (newLabel ? 1 : 0));
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeString(path);
    }
}
