/*
 * Holds the floating_screen_gift layout: a LinearLayout root with two CircleImageViews, three
 * TextViews and an ImageView, bound as final fields. inflate produces the tree and bind resolves
 * the six ids in field order. A missing id stops the lookups and its resource name goes into a
 * NullPointerException, so no partly bound instance exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.cylatix.candy.R;
import com.base.common.view.CircleImageView;

public final class FloatingScreenGiftBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, unlike the ConstraintLayout roots of other bindings, so
   * getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * civFromUser and civToUser both use the CircleImageView class, and each id must resolve to that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView civFromUser;

  @NonNull
  public final TextView tvFromUser;

  @NonNull
  public final TextView tvToUser;

  @NonNull
  public final CircleImageView civToUser;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvGiftCount;

  private FloatingScreenGiftBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView civFromUser, @NonNull TextView tvFromUser, @NonNull TextView tvToUser, @NonNull CircleImageView civToUser, @NonNull ImageView ivGift, @NonNull TextView tvGiftCount) {
    this.rootView = rootView;
    this.civFromUser = civFromUser;
    this.tvFromUser = tvFromUser;
    this.tvToUser = tvToUser;
    this.civToUser = civToUser;
    this.ivGift = ivGift;
    this.tvGiftCount = tvGiftCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingScreenGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingScreenGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_screen_gift, parent, false);
    // parent is already used for layout parameters during inflation; this addView is the single
    // attach step and needs parent non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingScreenGiftBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name a missing one.
    int id;
    missingId: {
      id = R.id.civFromUser;
      CircleImageView civFromUser = ViewBindings.findChildViewById(rootView, id);
      if (civFromUser == null) {
        break missingId;
      }

      id = R.id.tvFromUser;
      TextView tvFromUser = ViewBindings.findChildViewById(rootView, id);
      if (tvFromUser == null) {
        break missingId;
      }

      // tvToUser is looked up before civToUser, so with both absent the error names tvToUser.
      id = R.id.tvToUser;
      TextView tvToUser = ViewBindings.findChildViewById(rootView, id);
      if (tvToUser == null) {
        break missingId;
      }

      id = R.id.civToUser;
      CircleImageView civToUser = ViewBindings.findChildViewById(rootView, id);
      if (civToUser == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tvGiftCount;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FloatingScreenGiftBinding((LinearLayout) rootView, civFromUser, tvFromUser, tvToUser, civToUser, ivGift, tvGiftCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
