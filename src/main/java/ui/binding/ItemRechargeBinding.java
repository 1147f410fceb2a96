/*
 * Binds the views of R.layout.item_recharge to typed fields. An inflate overload inflates the
 * layout, and bind then looks up seven views under the root: two ConstraintLayout groups (style1
 * and style2), a gold image and text, and three price texts. A binding exists only when every one
 * of them is found. Both groups are required at once, so the binding never picks between them;
 * callers decide what to show in each.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.cylatix.candy.R;

public final class ItemRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout style1;

  @NonNull
  public final ImageView ivWalletRechargeContentGold;

  @NonNull
  public final TextView tvWalletRechargeContentGold;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ConstraintLayout style2;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvPrice1;

  private ItemRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout style1, @NonNull ImageView ivWalletRechargeContentGold, @NonNull TextView tvWalletRechargeContentGold, @NonNull TextView tvPrice, @NonNull ConstraintLayout style2, @NonNull TextView tvProductPrice, @NonNull TextView tvPrice1) {
    this.rootView = rootView;
    this.style1 = style1;
    this.ivWalletRechargeContentGold = ivWalletRechargeContentGold;
    this.tvWalletRechargeContentGold = tvWalletRechargeContentGold;
    this.tvPrice = tvPrice;
    this.style2 = style2;
    this.tvProductPrice = tvProductPrice;
    this.tvPrice1 = tvPrice1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only to resolve its layout_ attributes and is added by
    // hand, so the method always returns the row root. Passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name a missing one.
    int id;
    // Checks run style1 first and tvPrice1 last. With several views absent, the error names the
    // earliest one; for example, with both tvPrice and tvPrice1 gone, it reports tvPrice.
    missingId: {
      id = R.id.style1;
      // ViewBindings.findChildViewById searches below rootView but never matches rootView itself.
      // The type is inferred from the assignment, so a view of another class fails with
      // ClassCastException rather than returning null.
      ConstraintLayout style1 = ViewBindings.findChildViewById(rootView, id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.ivWalletRechargeContentGold;
      ImageView ivWalletRechargeContentGold = ViewBindings.findChildViewById(rootView, id);
      if (ivWalletRechargeContentGold == null) {
        break missingId;
      }

      id = R.id.tvWalletRechargeContentGold;
      TextView tvWalletRechargeContentGold = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletRechargeContentGold == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.style2;
      ConstraintLayout style2 = ViewBindings.findChildViewById(rootView, id);
      if (style2 == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice1;
      TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast assumes the layout's root
      // element is a ConstraintLayout.
      return new ItemRechargeBinding((ConstraintLayout) rootView, style1, ivWalletRechargeContentGold, tvWalletRechargeContentGold, tvPrice, style2, tvProductPrice, tvPrice1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
