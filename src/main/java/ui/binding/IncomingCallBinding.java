/*
 * Holds typed references to the twelve views of one inflated layout: a ConstraintLayout root, two
 * FrameLayout buttons, four ImageViews, the jsttVideoCall view and four TextViews. Callers get an
 * instance in one of two ways: inflate creates the view tree from R.layout.rk and passes it to
 * bind, or bind is called directly on a tree that already exists. bind looks up each child by id
 * in a fixed order. It either returns a fully populated binding or throws, so an instance never
 * exists with a null public field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

import com.syveza.app.mvp.view.JzvdCustomStdTikTok;

public final class IncomingCallBinding implements ViewBinding {

  /**
   * Private and reached only through getRoot; it is the view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final FrameLayout btnAccept;

  @NonNull public final FrameLayout btnRefuse;

  @NonNull public final ImageView ivAvatar;

  @NonNull public final ImageView ivCover;

  @NonNull public final ImageView ivPrice;

  @NonNull public final ImageView ivRegion;

  @NonNull public final JzvdCustomStdTikTok jsttVideoCall;

  @NonNull public final TextView tvCallStatus;

  @NonNull public final TextView tvNickname;

  @NonNull public final TextView tvPrice;

  @NonNull public final TextView tvTip;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private IncomingCallBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnAccept,
      @NonNull FrameLayout btnRefuse, @NonNull ImageView ivAvatar, @NonNull ImageView ivCover,
      @NonNull ImageView ivPrice, @NonNull ImageView ivRegion,
      @NonNull JzvdCustomStdTikTok jsttVideoCall, @NonNull TextView tvCallStatus,
      @NonNull TextView tvNickname, @NonNull TextView tvPrice, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnRefuse = btnRefuse;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivPrice = ivPrice;
    this.ivRegion = ivRegion;
    this.jsttVideoCall = jsttVideoCall;
    this.tvCallStatus = tvCallStatus;
    this.tvNickname = tvNickname;
    this.tvPrice = tvPrice;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree: no parent supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that suit it, but attaching
    // is left false here and done below with addView. Inflating with true would return the parent
    // instead of the new root.
    View view = inflater.inflate(R.layout.rk, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static IncomingCallBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a failed lookup it still holds the id that was not
    // found, and the error below can name it.
    int id;
    // Each failed lookup breaks out of this block; only a complete set of views reaches the return
    // inside it.
    missingId: {
      id = R.id.f2;
      FrameLayout btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.fd;
      FrameLayout btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.qx;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.r6;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rn;
      ImageView ivPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.rq;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.ru;
      JzvdCustomStdTikTok jsttVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (jsttVideoCall == null) {
        break missingId;
      }

      id = R.id.a_e;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.aa4;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.aa_;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.ao6;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast succeeds only if the bound tree's root is a ConstraintLayout; any other root type
      // raises ClassCastException rather than the missing-view error.
      return new IncomingCallBinding((ConstraintLayout) rootView, btnAccept, btnRefuse, ivAvatar,
          ivCover, ivPrice, ivRegion, jsttVideoCall, tvCallStatus, tvNickname, tvPrice, tvTip);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message, so only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
