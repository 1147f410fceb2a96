/*
 * Exposes the views of R.layout.xe under a ConstraintLayout root: six TextViews, an ImageView,
 * three LinearLayouts and a nested RightTitleBarBinding. bind resolves the plain views by ID, then
 * finds the view under R.id.apw and hands it to RightTitleBarBinding.bind, which builds the nested
 * binding. inflate only creates the hierarchy and reuses bind, and every field is final, so the
 * same views stay bound for the object's lifetime.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.cylatix.candy.R;

public final class PricePayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceDesc;

  @NonNull
  public final ImageView view1;

  @NonNull
  public final LinearLayout view3;

  @NonNull
  public final LinearLayout view4;

  @NonNull
  public final LinearLayout view5;

  /**
   * Holds a second binding object, not a view; it is built from the child found under R.id.apw.
   */
  @NonNull
  public final RightTitleBarBinding viewTitleBar;

  private PricePayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnMore,
      @NonNull TextView btnPay, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceDesc, @NonNull ImageView view1,
      @NonNull LinearLayout view3, @NonNull LinearLayout view4,
      @NonNull LinearLayout view5, @NonNull RightTitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnPay = btnPay;
    this.text1 = text1;
    this.text2 = text2;
    this.tvPrice = tvPrice;
    this.tvPriceDesc = tvPriceDesc;
    this.view1 = view1;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PricePayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not the parent, reaches bind; the parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.xe, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricePayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup leaves id on its own resource, so a break names the first missing view in
    // this order, from btnMore through viewTitleBar.
    missingId: {
      id = R.id.eh;
      TextView btnMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ep;
      TextView btnPay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.a3t;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // This ID is read from another package's R class, not from the R imported above, but the
      // lookup still searches this layout's descendants for it.
      id = com.youth.banner.R.id.text2;
      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.a7o;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.a7q;
      TextView tvPriceDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDesc == null) {
        break missingId;
      }

      id = R.id.apc;
      ImageView view1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.ape;
      LinearLayout view3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.apf;
      LinearLayout view4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.apg;
      LinearLayout view5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.apw;
      // Taken as a plain View without a cast, because RightTitleBarBinding.bind below decides how
      // to treat it.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Runs only after the R.id.apw view was found. Nothing here catches exceptions, so any
      // exception from the nested bind passes out of this method unchanged.
      RightTitleBarBinding binding_viewTitleBar = RightTitleBarBinding.bind(viewTitleBar);

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new PricePayBinding((ConstraintLayout) rootView, btnMore, btnPay, text1, text2,
          tvPrice, tvPriceDesc, view1, view3, view4, view5,
          binding_viewTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only R.id lookups in this method reach this line; failures inside the nested bind never get
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
