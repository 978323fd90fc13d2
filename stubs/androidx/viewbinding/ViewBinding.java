// Stand-in for androidx.viewbinding's ViewBinding, which the committed databinding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
