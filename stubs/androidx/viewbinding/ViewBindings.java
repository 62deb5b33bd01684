// Stand-in for androidx.viewbinding.ViewBindings (not served by Maven Central): the one member
// that ActivityMainBinding calls.
package androidx.viewbinding;

import android.view.View;

public final class ViewBindings {
    private ViewBindings() {}

    /** The view with this id below rootView, or null when it has none. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        View found = rootView.findViewById(id);
        // When rootView itself carries the id, this stub returns null even if a child carries it
        // too, unlike androidx, which searches only the children and returns that child.
        return found == rootView ? null : (T) found;
    }
}
