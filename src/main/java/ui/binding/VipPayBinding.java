/*
 * Binds nine required children of a ConstraintLayout-rooted layout: a pay TextView, an ImageView,
 * a RecyclerView, a ConstraintLayout container and five more TextViews. inflate builds the tree
 * and ends in bind, which resolves each id in field order and throws a NullPointerException naming
 * the first absent one. Seven ids come from the app's R, while icon and text2 use ids declared in
 * com.youth.banner.R, so the layout must give those children exactly those ids for the lookups to
 * find them. Fields are final and set only by bind through the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

public final class VipPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnPay is a TextView, so callers get only TextView methods on it without a cast.
   */
  @NonNull
  public final TextView btnPay;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout style1;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPriceDesc1;

  @NonNull
  public final TextView vipDesc;

  private VipPayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnPay,
      @NonNull ImageView icon, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout style1, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView tvPrice1, @NonNull TextView tvPriceDesc1, @NonNull TextView vipDesc) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.style1 = style1;
    this.text1 = text1;
    this.text2 = text2;
    this.tvPrice1 = tvPrice1;
    this.tvPriceDesc1 = tvPriceDesc1;
    this.vipDesc = vipDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns this layout's root for bind; addView attaches it when asked and
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.d9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPayBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names the view in the error.
    int id;
    missingId: {
      id = R.id.ep;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      // Taken from com.youth.banner.R rather than the app's R; the lookup matches only a child
      // carrying that id.
      id = com.youth.banner.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // RefreshListBinding looks up the same id for its RecyclerView; each lookup is limited to
      // the root passed in, so the two bindings never reach each other's views.
      id = R.id.yq;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a2r;
      ConstraintLayout style1 = ViewBindings.findChildViewById(rootView, id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.a3t;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = com.youth.banner.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.a7p;
      TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.a7r;
      TextView tvPriceDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDesc1 == null) {
        break missingId;
      }

      id = R.id.aq2;
      TextView vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other type throws ClassCastException after
      // all nine lookups succeeded.
      return new VipPayBinding((ConstraintLayout) rootView, btnPay, icon, recyclerView, style1,
          text1, text2, tvPrice1, tvPriceDesc1, vipDesc);
    }
    // Example: if style1 is found but text1 is absent, id holds R.id.a3t, the message names it,
    // and text2 onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
