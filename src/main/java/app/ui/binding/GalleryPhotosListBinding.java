/*
 * Binds a list screen's layout: the root plus a toolbar, a RecyclerView and a SwipeRefreshLayout,
 * each looked up once and kept in a final field. Callers either inflate, which creates the tree
 * and passes its root to bind, or call bind directly on an existing root. bind resolves the three
 * children in a fixed order and either returns a fully populated instance or throws, so no field
 * of a returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.AppId;
import app.res.AppLayout;

/** View binding implementation for the {@code dit_gallery_photos_list_act} layout resource. */
public final class GalleryPhotosListBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Toolbar myActionbar;

    @NonNull
    public final RecyclerView myRecyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private GalleryPhotosListBinding(@NonNull RelativeLayout rootView,
            @NonNull Toolbar myActionbar, @NonNull RecyclerView myRecyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.myActionbar = myActionbar;
        this.myRecyclerView = myRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Same as passing a null parent and false, which leaves the root detached for the caller to
     * place.
     */
    @NonNull
    public static GalleryPhotosListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryPhotosListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only provides layout params here; attaching is the explicit addView
        // below.
        View root = inflater.inflate(AppLayout.dit_gallery_photos_list_act, parent, false);
        // With attachToParent true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryPhotosListBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // Checks run in field order, and a break keeps the last recorded name. For example, a
        // missing myRecyclerView stops the search before swipeRefreshLayout is looked up, and the
        // exception names myRecyclerView.
        missingId: {
            id = AppId.my_actionbar;
            missingId = "myActionbar";
            Toolbar myActionbar = rootView.findViewById(id);
            if (myActionbar == null) {
                break missingId;
            }

            id = AppId.myRecyclerView;
            missingId = "myRecyclerView";
            RecyclerView myRecyclerView = rootView.findViewById(id);
            if (myRecyclerView == null) {
                break missingId;
            }

            id = AppId.swipeRefreshLayout;
            missingId = "swipeRefreshLayout";
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a RelativeLayout, even though all three
            // children were found.
            return new GalleryPhotosListBinding((RelativeLayout) rootView, myActionbar, myRecyclerView,
                    swipeRefreshLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
