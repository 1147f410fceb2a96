/*
 * Holds the dialog_plus layout's ConstraintLayout root and four children: a nested
 * ConstraintLayout, an ImageView, a RecyclerView and a TextView. Both inflate overloads end in
 * bind, which looks up the children in order. bind either returns a complete binding or throws a
 * NullPointerException naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.cylatix.candy.R;

public final class DialogPlusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clPlusContent is a second ConstraintLayout inside the root and is stored apart from rootView,
   * which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clPlusContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvBuy;

  private DialogPlusBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPlusContent, @NonNull ImageView ivClose, @NonNull RecyclerView rvContent, @NonNull TextView tvBuy) {
    this.rootView = rootView;
    this.clPlusContent = clPlusContent;
    this.ivClose = ivClose;
    this.rvContent = rvContent;
    this.tvBuy = tvBuy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the root take the parent's layout parameters
    // without being added twice; the explicit addView follows only on request.
    View root = inflater.inflate(R.layout.dialog_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name a missing one.
    int id;
    missingId: {
      id = R.id.clPlusContent;
      // The lookup searches rootView's descendants, so clPlusContent must be below the root rather
      // than the root itself.
      ConstraintLayout clPlusContent = ViewBindings.findChildViewById(rootView, id);
      if (clPlusContent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of dialog_plus, or ClassCastException
      // is thrown.
      return new DialogPlusBinding((ConstraintLayout) rootView, clPlusContent, ivClose, rvContent, tvBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
