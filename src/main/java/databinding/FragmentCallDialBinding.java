/*
 * Gives typed fields for the fragment_call_dial layout: images, a JzvdCustomStdTikTok view,
 * several TextViews and two FrameLayouts, under a ConstraintLayout root. inflate builds the tree
 * and bind looks up eleven ids in order, creating the binding only if every one resolves. Many
 * fields are filled from ids whose names differ from the field names. The NullPointerException for
 * a missing view therefore carries the resource id's name, which may not match the field a caller
 * reads.
 */
package databinding;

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

public final class FragmentCallDialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * jsttVideoCall is typed as JzvdCustomStdTikTok, so the view under its id must be that class or
   * the cast at the lookup fails.
   */
  @NonNull
  public final JzvdCustomStdTikTok jsttVideoCall;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final TextView tvCallStatus;

  @NonNull
  public final TextView tvPrice;

  /**
   * priceFreeTipView and tvFreeNum are the only two lookups here whose ids match their field
   * names.
   */
  @NonNull
  public final TextView priceFreeTipView;

  @NonNull
  public final TextView tvFreeNum;

  /**
   * btnRefuse and btnAccept are typed FrameLayout, so callers get container views, and any child
   * views inside them are not bound here.
   */
  @NonNull
  public final FrameLayout btnRefuse;

  @NonNull
  public final FrameLayout btnAccept;

  private FragmentCallDialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover, @NonNull JzvdCustomStdTikTok jsttVideoCall, @NonNull ImageView ivAvatar, @NonNull TextView tvNickname, @NonNull ImageView ivRegion, @NonNull TextView tvCallStatus, @NonNull TextView tvPrice, @NonNull TextView priceFreeTipView, @NonNull TextView tvFreeNum, @NonNull FrameLayout btnRefuse, @NonNull FrameLayout btnAccept) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.jsttVideoCall = jsttVideoCall;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.ivRegion = ivRegion;
    this.tvCallStatus = tvCallStatus;
    this.tvPrice = tvPrice;
    this.priceFreeTipView = priceFreeTipView;
    this.tvFreeNum = tvFreeNum;
    this.btnRefuse = btnRefuse;
    this.btnAccept = btnAccept;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_call_dial, parent, false);
    // The root is inflated with attach false and joined to parent only here; a true flag with a
    // null parent fails at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallDialBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name a missing one.
    int id;
    missingId: {
      // ivCover comes from id r6. This and the other lookups keep the field order, so the first
      // unresolved id in that order is the one reported.
      id = R.id.r6;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ru;
      JzvdCustomStdTikTok jsttVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (jsttVideoCall == null) {
        break missingId;
      }

      id = R.id.qx;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.aa4;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.rq;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.a_e;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.aa_;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.priceFreeTipView;
      TextView priceFreeTipView = ViewBindings.findChildViewById(rootView, id);
      if (priceFreeTipView == null) {
        break missingId;
      }

      id = R.id.tvFreeNum;
      TextView tvFreeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeNum == null) {
        break missingId;
      }

      id = R.id.fd;
      FrameLayout btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.f2;
      FrameLayout btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      // All eleven views resolved; the root cast then requires a ConstraintLayout root, or
      // ClassCastException is thrown.
      return new FragmentCallDialBinding((ConstraintLayout) rootView, ivCover, jsttVideoCall, ivAvatar, tvNickname, ivRegion, tvCallStatus, tvPrice, priceFreeTipView, tvFreeNum, btnRefuse, btnAccept);
    }
    // For a missing btnAccept the message ends with the entry f2, since id last held that value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
