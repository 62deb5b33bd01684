// Stand-in for androidx.viewbinding.ViewBinding (not served by Maven Central): the one member
// that ActivityMainBinding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
