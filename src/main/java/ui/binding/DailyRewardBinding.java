/*
 * Wraps layout R.layout.d1, rooted at a ConstraintLayout, and exposes twenty-one of its
 * descendants as public final fields. The inflate overloads create the tree and hand its root to
 * bind. bind resolves each field by id in a fixed order and calls the private constructor only
 * afterwards, so a DailyRewardBinding exists only when every listed view was found. On the first
 * absent id, bind stops and throws a NullPointerException naming that id. The binding keeps no
 * state beyond these references.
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

import app.cylatix.candy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DailyRewardBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as ConstraintLayout
   * rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bg1 and bg2 are typed as plain View, so any view class under ids d3 and d4 satisfies bind.
   */
  @NonNull
  public final View bg1;

  @NonNull
  public final View bg2;

  @NonNull
  public final TextView btnOk2;

  @NonNull
  public final TextView btnOk3;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView ivTomorrowType;

  /**
   * Each of style1, style2 and style3 must exist in the layout. Which one is shown is left to
   * callers, since this class sets no visibility.
   */
  @NonNull
  public final ConstraintLayout style1;

  @NonNull
  public final ConstraintLayout style2;

  @NonNull
  public final ConstraintLayout style3;

  @NonNull
  public final LinearLayout todayView;

  @NonNull
  public final LinearLayout tomorrowView;

  @NonNull
  public final TextView tvCoin1;

  @NonNull
  public final TextView tvStyle2Desc;

  @NonNull
  public final TextView tvStyle3Desc;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTodayCoin;

  @NonNull
  public final TextView tvTomorrowCoin;

  @NonNull
  public final ConstraintLayout view1;

  private DailyRewardBinding(@NonNull ConstraintLayout rootView, @NonNull View bg1,
      @NonNull View bg2, @NonNull TextView btnOk2, @NonNull TextView btnOk3,
      @NonNull TextView btnOpen, @NonNull ImageView image1, @NonNull ImageView image3,
      @NonNull ImageView ivTomorrowType, @NonNull ConstraintLayout style1,
      @NonNull ConstraintLayout style2, @NonNull ConstraintLayout style3,
      @NonNull LinearLayout todayView, @NonNull LinearLayout tomorrowView,
      @NonNull TextView tvCoin1, @NonNull TextView tvStyle2Desc, @NonNull TextView tvStyle3Desc,
      @NonNull TextView tvTitle2, @NonNull TextView tvTitle3, @NonNull TextView tvTodayCoin,
      @NonNull TextView tvTomorrowCoin, @NonNull ConstraintLayout view1) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.btnOk2 = btnOk2;
    this.btnOk3 = btnOk3;
    this.btnOpen = btnOpen;
    this.image1 = image1;
    this.image3 = image3;
    this.ivTomorrowType = ivTomorrowType;
    this.style1 = style1;
    this.style2 = style2;
    this.style3 = style3;
    this.todayView = todayView;
    this.tomorrowView = tomorrowView;
    this.tvCoin1 = tvCoin1;
    this.tvStyle2Desc = tvStyle2Desc;
    this.tvStyle3Desc = tvStyle3Desc;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTodayCoin = tvTodayCoin;
    this.tvTomorrowCoin = tvTomorrowCoin;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static DailyRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's root itself. Attaching happens on the
    // next lines, and with attachToParent true it requires a non-null parent.
    View root = inflater.inflate(R.layout.d1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyRewardBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters. id is overwritten before each
      // one, so on a break it holds exactly the id that came back null. Example: if d3 and d4
      // resolve but el does not, the exception names el.
      id = R.id.d3;
      View bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.d4;
      View bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.el;
      // findChildViewById searches the root's descendants, and its generic result is cast to the
      // declared type. A view of another class under this id therefore throws ClassCastException
      // instead of breaking out.
      TextView btnOk2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOk2 == null) {
        break missingId;
      }

      id = R.id.em;
      TextView btnOk3 = ViewBindings.findChildViewById(rootView, id);
      if (btnOk3 == null) {
        break missingId;
      }

      id = R.id.en;
      TextView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.nd;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.ne;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.qk;
      ImageView ivTomorrowType = ViewBindings.findChildViewById(rootView, id);
      if (ivTomorrowType == null) {
        break missingId;
      }

      id = R.id.a2r;
      ConstraintLayout style1 = ViewBindings.findChildViewById(rootView, id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.a2s;
      ConstraintLayout style2 = ViewBindings.findChildViewById(rootView, id);
      if (style2 == null) {
        break missingId;
      }

      id = R.id.a2t;
      ConstraintLayout style3 = ViewBindings.findChildViewById(rootView, id);
      if (style3 == null) {
        break missingId;
      }

      id = R.id.a4n;
      LinearLayout todayView = ViewBindings.findChildViewById(rootView, id);
      if (todayView == null) {
        break missingId;
      }

      id = R.id.a4p;
      LinearLayout tomorrowView = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowView == null) {
        break missingId;
      }

      id = R.id.a5l;
      TextView tvCoin1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin1 == null) {
        break missingId;
      }

      id = R.id.a8j;
      TextView tvStyle2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle2Desc == null) {
        break missingId;
      }

      id = R.id.a8k;
      TextView tvStyle3Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle3Desc == null) {
        break missingId;
      }

      id = R.id.a92;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.a93;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.a97;
      TextView tvTodayCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCoin == null) {
        break missingId;
      }

      id = R.id.a98;
      TextView tvTomorrowCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowCoin == null) {
        break missingId;
      }

      id = R.id.apc;
      ConstraintLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout fails with ClassCastException if the layout root is
      // of another type.
      return new DailyRewardBinding((ConstraintLayout) rootView, bg1, bg2, btnOk2, btnOk3, btnOpen,
          image1, image3, ivTomorrowType, style1, style2, style3, todayView, tomorrowView, tvCoin1,
          tvStyle2Desc, tvStyle3Desc, tvTitle2, tvTitle3, tvTodayCoin, tvTomorrowCoin,
          view1);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so it surfaces at the
    // inflate or bind call without a declared throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
