/*
 * Gives typed access to a video-failure screen beneath a ConstraintLayout root: a confirm Button,
 * an ImageButton, three ImageViews, a RoundRelativeLayout, two TextViews and the included title
 * bar as a nested TitleBarBinding. inflate passes the new tree to bind, which resolves the nine
 * children in a fixed order and constructs the binding only when all exist. The first missing
 * child aborts with a NullPointerException naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

import com.base.common.view.RoundRelativeLayout;

public final class VideoFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageButton iBtnVideoError;

  @NonNull
  public final ImageView ivVideoBg;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ImageView ivVideoTipsError;

  /**
   * Typed as RoundRelativeLayout, so a view under zs of another type throws ClassCastException
   * inside bind.
   */
  @NonNull
  public final RoundRelativeLayout rrlVideo;

  @NonNull
  public final TextView tvVideoFail;

  @NonNull
  public final TextView tvVideoTipsError;

  /**
   * Holds the binding built from the view under apw, not that view itself.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  /**
   * Only bind calls this, after all nine lookups succeeded, so no field is null.
   */
  private VideoFailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageButton iBtnVideoError, @NonNull ImageView ivVideoBg,
      @NonNull ImageView ivVideoPlay, @NonNull ImageView ivVideoTipsError,
      @NonNull RoundRelativeLayout rrlVideo, @NonNull TextView tvVideoFail,
      @NonNull TextView tvVideoTipsError, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.iBtnVideoError = iBtnVideoError;
    this.ivVideoBg = ivVideoBg;
    this.ivVideoPlay = ivVideoPlay;
    this.ivVideoTipsError = ivVideoTipsError;
    this.rrlVideo = rrlVideo;
    this.tvVideoFail = tvVideoFail;
    this.tvVideoTipsError = tvVideoTipsError;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, returning a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root. When attachToParent is true, addView
    // attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.ag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFailBinding bind(@NonNull View rootView) {
    // Looks up each child view in order; the first missing one is reported by its resource name.
    int id;
    // With e1, n0 and qn found but qq missing, id is qq at the break and the message names qq.
    missingId: {
      id = R.id.e1;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.n0;
      ImageButton iBtnVideoError = ViewBindings.findChildViewById(rootView, id);
      if (iBtnVideoError == null) {
        break missingId;
      }

      id = R.id.qn;
      ImageView ivVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBg == null) {
        break missingId;
      }

      id = R.id.qq;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView ivVideoTipsError = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoTipsError == null) {
        break missingId;
      }

      id = R.id.zs;
      RoundRelativeLayout rrlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rrlVideo == null) {
        break missingId;
      }

      id = R.id.a9h;
      TextView tvVideoFail = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFail == null) {
        break missingId;
      }

      id = R.id.a9i;
      TextView tvVideoTipsError = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTipsError == null) {
        break missingId;
      }

      id = R.id.apw;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Built only once apw is found; the title bar's children are resolved by
      // TitleBarBinding.bind.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup succeeded.
      return new VideoFailBinding((ConstraintLayout) rootView, btnConfirm, iBtnVideoError, ivVideoBg,
          ivVideoPlay, ivVideoTipsError, rrlVideo, tvVideoFail, tvVideoTipsError,
          binding_viewTitleBar);
    }
    // Reached only via a break; getResourceName gives the package:type/name form of the failing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
