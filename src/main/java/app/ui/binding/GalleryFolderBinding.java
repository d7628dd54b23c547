/*
 * Wraps one inflated screen layout and exposes its five child views as final fields, each found
 * once by id so callers need no further lookups. Either inflate method builds the view tree and
 * hands its root to bind. bind looks up each child in a fixed order and either constructs the
 * binding or throws on the first one that is absent. The instance only holds references and keeps
 * no other state. All fields are set once in the private constructor, which only bind calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.AppId;
import app.res.AppLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class GalleryFolderBinding {
    /**
     * Root of the tree, the same View that was passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FloatingActionButton camFab;

    @NonNull
    public final Toolbar myActionbar;

    @NonNull
    public final RecyclerView myRecyclerView;

    @NonNull
    public final TextView permsHintTextView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found and is non-null.
     */
    private GalleryFolderBinding(@NonNull RelativeLayout rootView,
            @NonNull FloatingActionButton camFab, @NonNull Toolbar myActionbar,
            @NonNull RecyclerView myRecyclerView, @NonNull TextView permsHintTextView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.camFab = camFab;
        this.myActionbar = myActionbar;
        this.myRecyclerView = myRecyclerView;
        this.permsHintTextView = permsHintTextView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates without a parent, so no container supplies layout parameters for the root and it
     * stays detached until the caller adds getRootView() somewhere.
     */
    @NonNull
    public static GalleryFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. A given parent only supplies layout parameters for
        // the root, and attaching is done by the explicit addView below, so the same root reaches
        // bind either way.
        View root = inflater.inflate(AppLayout.dit_gallery_folder_act, parent, false);
        // Precondition: attachToParent true needs a non-null parent, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryFolderBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // Each step records the name before searching, so a break leaves missingId naming exactly
        // the first view not found. For example, if my_actionbar is absent, camFab was found and
        // the exception names myActionbar.
        missingId: {
            id = AppId.camFab;
            missingId = "camFab";
            FloatingActionButton camFab = rootView.findViewById(id);
            if (camFab == null) {
                break missingId;
            }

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

            id = AppId.permsHintTextView;
            missingId = "permsHintTextView";
            TextView permsHintTextView = rootView.findViewById(id);
            if (permsHintTextView == null) {
                break missingId;
            }

            id = AppId.swipeRefreshLayout;
            missingId = "swipeRefreshLayout";
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // Every lookup succeeded; the cast still throws ClassCastException if rootView is not
            // a RelativeLayout.
            return new GalleryFolderBinding((RelativeLayout) rootView, camFab, myActionbar, myRecyclerView,
                    permsHintTextView, swipeRefreshLayout);
        }
        // Reached only through a break. The message uses the Java field name, which can differ
        // from the resource name (myActionbar for my_actionbar).
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
