/*
 * Holds an image's content URI and display name as a fixed pair that is set once and read through
 * two getters.
 */
package app.lib.gallery.core.model;

import android.net.Uri;

/**
 * One image of the media store.
 */
public class Photo {
    private final Uri uri;
    private final String name;

    public Photo(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }
}
