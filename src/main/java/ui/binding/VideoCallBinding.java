/*
 * Holds typed references to the views of a video call screen: control buttons, a TextureView for
 * full-screen video, text for the call state, a loading panel, and an SVGAImageView for gift
 * animations. Callers either use inflate, which builds the layout and then binds the returned
 * root, or hand an existing root to bind. bind checks eighteen required children by id in a fixed
 * order and throws on the first one that is absent, so a returned instance has every field set.
 * The class only stores references and does not attach listeners or change any view's state.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

import com.syveza.app.mvp.view.FreeView;
import com.opensource.svgaplayer.SVGAImageView;

public final class VideoCallBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the given root to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnCamera;

  /**
   * The only btn field typed as ImageView; the other btn fields are FrameLayout containers.
   */
  @NonNull
  public final ImageView btnCameraSwitch;

  @NonNull
  public final FrameLayout btnChat;

  @NonNull
  public final FrameLayout btnCoin;

  @NonNull
  public final FrameLayout btnGift;

  @NonNull
  public final FrameLayout btnMic;

  @NonNull
  public final FrameLayout btnStop;

  /**
   * The video surface is found like any other child; nothing here attaches a listener to it or
   * prepares its surface.
   */
  @NonNull
  public final TextureView fullVideo;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivRegion;

  /**
   * Its id is taken from the com.luck.picture.lib R class rather than this package's R, so the
   * layout must use that library id for the lookup to find it.
   */
  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final SVGAImageView svgaGift;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvNickname;

  /**
   * Named like a text field but typed as FreeView; bind assigns whatever view carries this id to
   * that type.
   */
  @NonNull
  public final FreeView tvPlayView;

  @NonNull
  public final TextView tvVideoCallClarityTips;

  @NonNull
  public final LinearLayout vfConversationGift;

  /**
   * Private, so instances come only from bind after every child passed its null check.
   */
  private VideoCallBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnCamera,
      @NonNull ImageView btnCameraSwitch, @NonNull FrameLayout btnChat,
      @NonNull FrameLayout btnCoin, @NonNull FrameLayout btnGift, @NonNull FrameLayout btnMic,
      @NonNull FrameLayout btnStop, @NonNull TextureView fullVideo, @NonNull ImageView ivCamera,
      @NonNull ImageView ivMic, @NonNull ImageView ivRegion, @NonNull LinearLayout loading,
      @NonNull SVGAImageView svgaGift, @NonNull TextView tvDuration, @NonNull TextView tvNickname,
      @NonNull FreeView tvPlayView, @NonNull TextView tvVideoCallClarityTips,
      @NonNull LinearLayout vfConversationGift) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnCameraSwitch = btnCameraSwitch;
    this.btnChat = btnChat;
    this.btnCoin = btnCoin;
    this.btnGift = btnGift;
    this.btnMic = btnMic;
    this.btnStop = btnStop;
    this.fullVideo = fullVideo;
    this.ivCamera = ivCamera;
    this.ivMic = ivMic;
    this.ivRegion = ivRegion;
    this.loading = loading;
    this.svgaGift = svgaGift;
    this.tvDuration = tvDuration;
    this.tvNickname = tvNickname;
    this.tvPlayView = tvPlayView;
    this.tvVideoCallClarityTips = tvVideoCallClarityTips;
    this.vfConversationGift = vfConversationGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false keeps layout params suited to the parent but
    // returns the layout root itself; the root is then added by hand, so bind receives that root
    // and not the parent.
    View root = inflater.inflate(R.layout.rb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.btn_camera;
      FrameLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.f3;
      ImageView btnCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraSwitch == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      FrameLayout btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_coin;
      FrameLayout btnCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnCoin == null) {
        break missingId;
      }

      id = R.id.btn_gift;
      FrameLayout btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_mic;
      FrameLayout btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      FrameLayout btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.m6;
      TextureView fullVideo = ViewBindings.findChildViewById(rootView, id);
      if (fullVideo == null) {
        break missingId;
      }

      id = R.id.r1;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.rc;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.rq;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      // Same null check as the others, but the id value comes from the library's R class; a layout
      // that uses a local id of the same name would not match it.
      id = com.luck.picture.lib.R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.a31;
      SVGAImageView svgaGift = ViewBindings.findChildViewById(rootView, id);
      if (svgaGift == null) {
        break missingId;
      }

      id = R.id.a_o;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.aa4;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.a7n;
      // findChildViewById returns the found view as the declared type, so a view with this id that
      // is not a FreeView fails with ClassCastException here instead of taking the missing-id
      // path.
      FreeView tvPlayView = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayView == null) {
        break missingId;
      }

      id = R.id.a9g;
      TextView tvVideoCallClarityTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCallClarityTips == null) {
        break missingId;
      }

      id = R.id.ap6;
      LinearLayout vfConversationGift = ViewBindings.findChildViewById(rootView, id);
      if (vfConversationGift == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned a view; the holder stores the references
      // exactly as found.
      return new VideoCallBinding((ConstraintLayout) rootView, btnCamera, btnCameraSwitch, btnChat,
          btnCoin, btnGift, btnMic, btnStop, fullVideo, ivCamera, ivMic, ivRegion, loading,
          svgaGift, tvDuration, tvNickname, tvPlayView, tvVideoCallClarityTips, vfConversationGift);
    }
    // id holds the last value assigned before the break, which is the first missing child; for
    // example, if btn_camera through btn_coin are found and btn_gift is not, it names btn_gift.
    // getResourceName makes that value readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws with the resource name so a layout that lacks a required child fails at bind time,
    // before any caller touches a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
