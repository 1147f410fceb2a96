/*
 * Wraps one inflated layout whose root is a ConstraintLayout and exposes its twenty-five child
 * views as final public fields, so callers reach each view without another findViewById. Both
 * inflate overloads end in bind, which looks up every child by resource id. Only after every
 * lookup succeeds does bind call the private constructor, so an instance never holds a null view.
 * bind can also be called directly on a view inflated elsewhere, and no state exists beyond the
 * fields set once in the constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.cylatix.candy.R;

import com.syveza.app.mvp.view.FreeView;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVideoCallBinding implements ViewBinding {

  /**
   * Root of the inflated layout; the only field that is not public, reached through getRoot.
   */
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references at once, so
   * changing this field's visibility affects several views rather than one.
   */
  public final Group bottomGroup;

  public final FrameLayout btnCamera;

  public final ImageView btnCameraSwitch;

  public final FrameLayout btnChat;

  public final FrameLayout btnCoin;

  public final FrameLayout btnGift;

  public final FrameLayout btnMic;

  public final FrameLayout btnStop;

  public final EditText editVideoCallMsg;

  public final TextureView fullVideo;

  public final ImageButton iBtnVideoCallAutoTran;

  public final ImageButton iBtnVideoCallMsgSend;

  public final ImageView ivCamera;

  public final ImageView ivMic;

  public final ImageView ivRegion;

  public final LinearLayout llVideoCallInput;

  public final LinearLayout loading;

  public final RecyclerView msgRecyclerView;

  public final SVGAImageView svgaGift;

  public final TextView tvDuration;

  public final TextView tvNickname;

  public final FreeView tvPlayView;

  public final TextView tvTip;

  public final TextView tvVideoCallClarityTips;

  public final LinearLayout vfConversationGift;

  /**
   * Private, so instances come only from bind, which passes every argument already checked
   * non-null. The argument order must match the call in bind exactly: many neighbouring parameters
   * share a type, so a swap would still compile and silently attach the wrong view to a field.
   */
  private ActivityVideoCallBinding(ConstraintLayout rootView, Group bottomGroup,
                                   FrameLayout btnCamera, ImageView btnCameraSwitch, FrameLayout btnChat,
                                   FrameLayout btnCoin, FrameLayout btnGift, FrameLayout btnMic, FrameLayout btnStop,
                                   EditText editVideoCallMsg, TextureView fullVideo, ImageButton iBtnVideoCallAutoTran,
                                   ImageButton iBtnVideoCallMsgSend, ImageView ivCamera, ImageView ivMic, ImageView ivRegion,
                                   LinearLayout llVideoCallInput, LinearLayout loading, RecyclerView msgRecyclerView,
                                   SVGAImageView svgaGift, TextView tvDuration, TextView tvNickname, FreeView tvPlayView,
                                   TextView tvTip, TextView tvVideoCallClarityTips, LinearLayout vfConversationGift) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.btnCamera = btnCamera;
    this.btnCameraSwitch = btnCameraSwitch;
    this.btnChat = btnChat;
    this.btnCoin = btnCoin;
    this.btnGift = btnGift;
    this.btnMic = btnMic;
    this.btnStop = btnStop;
    this.editVideoCallMsg = editVideoCallMsg;
    this.fullVideo = fullVideo;
    this.iBtnVideoCallAutoTran = iBtnVideoCallAutoTran;
    this.iBtnVideoCallMsgSend = iBtnVideoCallMsgSend;
    this.ivCamera = ivCamera;
    this.ivMic = ivMic;
    this.ivRegion = ivRegion;
    this.llVideoCallInput = llVideoCallInput;
    this.loading = loading;
    this.msgRecyclerView = msgRecyclerView;
    this.svgaGift = svgaGift;
    this.tvDuration = tvDuration;
    this.tvNickname = tvNickname;
    this.tvPlayView = tvPlayView;
    this.tvTip = tvTip;
    this.tvVideoCallClarityTips = tvVideoCallClarityTips;
    this.vfConversationGift = vfConversationGift;
  }

  /**
   * Returns the view given to bind, typed as ConstraintLayout through a narrower return type than
   * ViewBinding declares.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must add it to a hierarchy itself.
   */
  public static ActivityVideoCallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVideoCallBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than parent;
    // a non-null parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.rn, parent, false);
    // Attaching is done by hand here, so with attachToParent true, parent must be non-null or
    // addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the required ids, not only one inflated by this
   * class, but rootView itself must be a ConstraintLayout because of the cast before the
   * constructor call.
   */
  public static ActivityVideoCallBinding bind(View rootView) {
    // Each required view is looked up in turn; the first one missing is reported after the block.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the missing view's id; the block cannot end normally because its last statement
    // returns.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first in this order
      // is reported; for example, if both btn_chat and btn_gift are absent, the message names
      // btn_chat.
      id = R.id.d_;
      Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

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

      id = R.id.j_;
      EditText editVideoCallMsg = ViewBindings.findChildViewById(rootView, id);
      if (editVideoCallMsg == null) {
        break missingId;
      }

      id = R.id.m6;
      TextureView fullVideo = ViewBindings.findChildViewById(rootView, id);
      if (fullVideo == null) {
        break missingId;
      }

      id = R.id.my;
      ImageButton iBtnVideoCallAutoTran = ViewBindings.findChildViewById(rootView, id);
      if (iBtnVideoCallAutoTran == null) {
        break missingId;
      }

      id = R.id.mz;
      ImageButton iBtnVideoCallMsgSend = ViewBindings.findChildViewById(rootView, id);
      if (iBtnVideoCallMsgSend == null) {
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

      id = R.id.tk;
      LinearLayout llVideoCallInput = ViewBindings.findChildViewById(rootView, id);
      if (llVideoCallInput == null) {
        break missingId;
      }

      // This id is read from the com.luck.picture.lib R class, not the app's own R, but it is
      // searched for under the same rootView as every other id.
      id = com.luck.picture.lib.R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.v6;
      RecyclerView msgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (msgRecyclerView == null) {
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
      FreeView tvPlayView = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayView == null) {
        break missingId;
      }

      id = R.id.a8s;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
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

      // Reached only when all twenty-five lookups found a view; the cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ActivityVideoCallBinding((ConstraintLayout) rootView, bottomGroup, btnCamera,
              btnCameraSwitch, btnChat, btnCoin, btnGift, btnMic, btnStop, editVideoCallMsg, fullVideo,
              iBtnVideoCallAutoTran, iBtnVideoCallMsgSend, ivCamera, ivMic, ivRegion, llVideoCallInput,
              loading, msgRecyclerView, svgaGift, tvDuration, tvNickname, tvPlayView, tvTip,
              tvVideoCallClarityTips, vfConversationGift);
    }
    // The resource name has the form package:id/entry, for example
    // app.cylatix.candy:id/btn_camera, so the message names the view instead of showing a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException although nothing null was dereferenced,
    // and ids after the missing one are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
