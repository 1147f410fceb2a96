/*
 * Wraps layout R.layout.ro, rooted at a ConstraintLayout, and holds twenty-two of its descendants.
 * Among them are TextViews, ImageViews, two constraint Groups, a StatusBarView and a ViewPager2.
 * Fields are public and final, set once in the constructor, and the binding keeps no other state.
 * bind resolves every field by id in constructor order. It either returns a complete instance or
 * throws a NullPointerException for the first id it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import app.cylatix.candy.R;

import com.syveza.app.utils.StatusBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MatchFateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgVip;

  @NonNull
  public final ImageView ivMatchPrice;

  @NonNull
  public final ImageView ivMatchVipStatus;

  /**
   * matchPriceGroup and originalPriceGroup are ConstraintLayout Groups. They are looked up like
   * any other child and must be present, even though a Group draws nothing itself.
   */
  @NonNull
  public final Group matchPriceGroup;

  @NonNull
  public final Group originalPriceGroup;

  /**
   * StatusBarView comes from the app's utils package; bind only requires that the view under id
   * a0g be of this class.
   */
  @NonNull
  public final StatusBarView sbvFate;

  @NonNull
  public final TextView tabFollow;

  @NonNull
  public final TextView tabNearby;

  @NonNull
  public final TextView tabPopular;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvMatch;

  @NonNull
  public final TextView tvMatchCoupon;

  @NonNull
  public final TextView tvMatchPrice;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvVipDiscount;

  /**
   * viewMatch and viewMatchContent are both ConstraintLayouts found under separate ids apo and
   * app. The binding does not check that one contains the other.
   */
  @NonNull
  public final ConstraintLayout viewMatch;

  @NonNull
  public final ConstraintLayout viewMatchContent;

  @NonNull
  public final View viewOriginalPriceLine;

  @NonNull
  public final View viewPriceLine;

  @NonNull
  public final LinearLayout viewTab;

  @NonNull
  public final ConstraintLayout vipGuide;

  /**
   * vpFate is only referenced here; this class sets no adapter on it.
   */
  @NonNull
  public final ViewPager2 vpFate;

  /**
   * Private and reached only from bind, once all twenty-two lookups have succeeded.
   */
  private MatchFateBinding(@NonNull ConstraintLayout rootView, @NonNull View bgVip,
      @NonNull ImageView ivMatchPrice, @NonNull ImageView ivMatchVipStatus,
      @NonNull Group matchPriceGroup, @NonNull Group originalPriceGroup,
      @NonNull StatusBarView sbvFate, @NonNull TextView tabFollow, @NonNull TextView tabNearby,
      @NonNull TextView tabPopular, @NonNull TextView tvDiscount, @NonNull TextView tvMatch,
      @NonNull TextView tvMatchCoupon, @NonNull TextView tvMatchPrice,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvVipDiscount,
      @NonNull ConstraintLayout viewMatch, @NonNull ConstraintLayout viewMatchContent,
      @NonNull View viewOriginalPriceLine, @NonNull View viewPriceLine,
      @NonNull LinearLayout viewTab, @NonNull ConstraintLayout vipGuide,
      @NonNull ViewPager2 vpFate) {
    this.rootView = rootView;
    this.bgVip = bgVip;
    this.ivMatchPrice = ivMatchPrice;
    this.ivMatchVipStatus = ivMatchVipStatus;
    this.matchPriceGroup = matchPriceGroup;
    this.originalPriceGroup = originalPriceGroup;
    this.sbvFate = sbvFate;
    this.tabFollow = tabFollow;
    this.tabNearby = tabNearby;
    this.tabPopular = tabPopular;
    this.tvDiscount = tvDiscount;
    this.tvMatch = tvMatch;
    this.tvMatchCoupon = tvMatchCoupon;
    this.tvMatchPrice = tvMatchPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvVipDiscount = tvVipDiscount;
    this.viewMatch = viewMatch;
    this.viewMatchContent = viewMatchContent;
    this.viewOriginalPriceLine = viewOriginalPriceLine;
    this.viewPriceLine = viewPriceLine;
    this.viewTab = viewTab;
    this.vipGuide = vipGuide;
    this.vpFate = vpFate;
  }

  /**
   * Returns the same ConstraintLayout passed to the constructor, which is the view to add to a
   * window or container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout_ attributes on the root are not turned into layout params
   * for any container.
   */
  @NonNull
  public static MatchFateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchFateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. The manual addView below
    // attaches it only when asked, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.ro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchFateBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is reassigned before every lookup, so the failure path reports the view that was being
      // searched. Example: if d6 and iv_match_price resolve but rb does not, the exception names
      // rb.
      id = R.id.d6;
      View bgVip = ViewBindings.findChildViewById(rootView, id);
      if (bgVip == null) {
        break missingId;
      }

      id = R.id.iv_match_price;
      ImageView ivMatchPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchPrice == null) {
        break missingId;
      }

      id = R.id.rb;
      ImageView ivMatchVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchVipStatus == null) {
        break missingId;
      }

      id = R.id.u1;
      // findChildViewById casts its result to the declared type, so a view under u1 that is not a
      // Group fails with ClassCastException rather than breaking out.
      Group matchPriceGroup = ViewBindings.findChildViewById(rootView, id);
      if (matchPriceGroup == null) {
        break missingId;
      }

      id = R.id.wr;
      Group originalPriceGroup = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceGroup == null) {
        break missingId;
      }

      id = R.id.a0g;
      StatusBarView sbvFate = ViewBindings.findChildViewById(rootView, id);
      if (sbvFate == null) {
        break missingId;
      }

      id = R.id.a39;
      TextView tabFollow = ViewBindings.findChildViewById(rootView, id);
      if (tabFollow == null) {
        break missingId;
      }

      id = R.id.a3_;
      TextView tabNearby = ViewBindings.findChildViewById(rootView, id);
      if (tabNearby == null) {
        break missingId;
      }

      id = R.id.a3a;
      TextView tabPopular = ViewBindings.findChildViewById(rootView, id);
      if (tabPopular == null) {
        break missingId;
      }

      id = R.id.a5v;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.aa0;
      TextView tvMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvMatch == null) {
        break missingId;
      }

      id = R.id.aa1;
      TextView tvMatchCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchCoupon == null) {
        break missingId;
      }

      id = R.id.tv_match_price;
      TextView tvMatchPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.aoc;
      TextView tvVipDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDiscount == null) {
        break missingId;
      }

      id = R.id.apo;
      ConstraintLayout viewMatch = ViewBindings.findChildViewById(rootView, id);
      if (viewMatch == null) {
        break missingId;
      }

      id = R.id.app;
      ConstraintLayout viewMatchContent = ViewBindings.findChildViewById(rootView, id);
      if (viewMatchContent == null) {
        break missingId;
      }

      // Plain View type: any view class under view_original_price_line passes, as with bgVip and
      // viewPriceLine.
      id = R.id.view_original_price_line;
      View viewOriginalPriceLine = ViewBindings.findChildViewById(rootView, id);
      if (viewOriginalPriceLine == null) {
        break missingId;
      }

      id = R.id.apt;
      View viewPriceLine = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceLine == null) {
        break missingId;
      }

      id = R.id.apv;
      LinearLayout viewTab = ViewBindings.findChildViewById(rootView, id);
      if (viewTab == null) {
        break missingId;
      }

      id = R.id.aq4;
      ConstraintLayout vipGuide = ViewBindings.findChildViewById(rootView, id);
      if (vipGuide == null) {
        break missingId;
      }

      id = R.id.aq9;
      // This is the last lookup; reaching the return below means no field is null.
      ViewPager2 vpFate = ViewBindings.findChildViewById(rootView, id);
      if (vpFate == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A differently typed layout root throws
      // ClassCastException here, after all lookups have already succeeded.
      return new MatchFateBinding((ConstraintLayout) rootView, bgVip, ivMatchPrice, ivMatchVipStatus,
          matchPriceGroup, originalPriceGroup, sbvFate, tabFollow, tabNearby, tabPopular, tvDiscount,
          tvMatch, tvMatchCoupon, tvMatchPrice, tvOriginalPrice, tvVipDiscount, viewMatch,
          viewMatchContent, viewOriginalPriceLine, viewPriceLine, viewTab, vipGuide, vpFate);
    }
    // Only reached by a break. getResourceName gives the full resource name for the message, and
    // itself throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so the failure surfaces at the first inflate or bind
    // call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
