/*
 * Binds an inflated layout with a LinearLayout root and one required CheckBox child. inflate
 * builds the tree and passes the root to bind, which looks the checkbox up by id and throws with
 * the resource name when it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

public final class SelectLabelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only bound child, so its checked state is read and set through this field.
   */
  @NonNull
  public final CheckBox cbSelectLabel;

  private SelectLabelItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSelectLabel) {
    this.rootView = rootView;
    this.cbSelectLabel = cbSelectLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since the root is added to it directly.
    View root = inflater.inflate(R.layout.sz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLabelItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // The labeled block lets the single failed lookup fall through to the shared error path. The
    // root cast throws ClassCastException if the root is not a LinearLayout.
    missingId: {
      id = R.id.fs;
      CheckBox cbSelectLabel = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectLabel == null) {
        break missingId;
      }

      return new SelectLabelItemBinding((LinearLayout) rootView, cbSelectLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
