// Stands in for androidx.viewbinding.ViewBinding (not served by the registry).
package androidx.viewbinding;

import android.view.View;

/** A binding of one inflated layout; getRoot is the layout's top view. */
public interface ViewBinding {
  View getRoot();
}
