/*
 * Binds an inflated layout's ConstraintLayout root and nine required children to typed fields, one
 * of them a nested RightTitleBarBinding for an included title bar. inflate builds the tree and
 * passes the root to bind. bind looks up each id in the order written and throws on the first
 * absent one. Every field points into the tree returned by getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

import com.youth.banner.Banner;

public final class WalletRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed to a third-party view class, so the view at this id must be that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final FrameLayout flWalletRecord;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final ConstraintLayout rechargeBonusTip;

  @NonNull
  public final RecyclerView rvWalletRecharge;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvWalletGold;

  /**
   * Wrapped in RightTitleBarBinding rather than TitleBarBinding, though it is found by the same
   * apw id used for title bars elsewhere.
   */
  @NonNull
  public final RightTitleBarBinding viewTitleBar;

  private WalletRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull FrameLayout flWalletRecord, @NonNull ImageView image, @NonNull ImageView ivCoin,
      @NonNull ConstraintLayout rechargeBonusTip, @NonNull RecyclerView rvWalletRecharge,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView tvWalletGold,
      @NonNull RightTitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.banner = banner;
    this.flWalletRecord = flWalletRecord;
    this.image = image;
    this.ivCoin = ivCoin;
    this.rechargeBonusTip = rechargeBonusTip;
    this.rvWalletRecharge = rvWalletRecharge;
    this.tvTitle = tvTitle;
    this.tvWalletGold = tvWalletGold;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from the parent;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.xg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletRechargeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Nine lookups run in a fixed order, and the first missing child ends the block and is named
    // in the exception.
    missingId: {
      id = R.id.cq;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.lv;
      FrameLayout flWalletRecord = ViewBindings.findChildViewById(rootView, id);
      if (flWalletRecord == null) {
        break missingId;
      }

      // This id is read from another package's R class rather than the app's R. bind still
      // searches this layout's own tree for it, so the layout must contain a view carrying that
      // id.
      id = com.yalantis.ucrop.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.p2;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.ym;
      ConstraintLayout rechargeBonusTip = ViewBindings.findChildViewById(rootView, id);
      if (rechargeBonusTip == null) {
        break missingId;
      }

      id = R.id.a04;
      RecyclerView rvWalletRecharge = ViewBindings.findChildViewById(rootView, id);
      if (rvWalletRecharge == null) {
        break missingId;
      }

      id = R.id.a90;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.a9q;
      TextView tvWalletGold = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletGold == null) {
        break missingId;
      }

      id = R.id.apw;
      // Fetched as a plain View and handed to RightTitleBarBinding.bind, whose exceptions are not
      // caught here.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      RightTitleBarBinding binding_viewTitleBar = RightTitleBarBinding.bind(viewTitleBar);

      // The root cast throws ClassCastException when the inflated root is not a ConstraintLayout,
      // even after every child was found.
      return new WalletRechargeBinding((ConstraintLayout) rootView, banner, flWalletRecord, image,
          ivCoin, rechargeBonusTip, rvWalletRecharge, tvTitle, tvWalletGold, binding_viewTitleBar);
    }
    // id keeps the value of the failed lookup, and getResourceName makes it readable in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
