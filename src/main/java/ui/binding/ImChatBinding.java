/*
 * Gives callers typed references to the views of one inflated layout, plus a nested
 * GiftDialogBinding built from the view under one id, so they use fields instead of lookups.
 * inflate builds the tree from R.layout.a6 and passes it to bind, or a caller hands an existing
 * tree to bind directly. bind checks each required id in a fixed order and builds the nested
 * binding as soon as its container view is found. It then either returns a binding with every
 * field set or throws, naming the first id with no view. The root must be a ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

import com.syveza.app.im.widget.RecordButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The private constructor means instances come only from bind; each field points into getRoot's
 * tree and stays fixed for the life of the binding.
 */
public final class ImChatBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field order matches both the constructor parameters and the lookup order in bind, so an added
   * view must go in at the same place in all three.
   */
  @NonNull
  public final AppCompatImageView btnAlbum;

  @NonNull
  public final AppCompatImageView btnIMGift;

  @NonNull
  public final ImageButton btnImVoiceSwitch;

  @NonNull
  public final AppCompatImageView btnPicture;

  @NonNull
  public final EditText editIMSend;

  @NonNull
  public final FrameLayout flMore;

  @NonNull
  public final FrameLayout flTitleBack;

  @NonNull
  public final ImageButton iBtnSendMessage;

  @NonNull
  public final AppCompatImageView ibtnIMVoice;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final ImageView ivTipClose;

  @NonNull
  public final ImageView ivTitleBack;

  /**
   * Holds a whole binding rather than a View: bind wraps the view found at R.id.sz with
   * GiftDialogBinding.bind, and callers reach that nested tree through this object.
   */
  @NonNull
  public final GiftDialogBinding llGiftLayout;

  @NonNull
  public final ConstraintLayout llIMBottomButton;

  @NonNull
  public final ConstraintLayout llIMSend;

  @NonNull
  public final LinearLayout llIMVoice;

  @NonNull
  public final LinearLayout llPersonOnLineStatus;

  /**
   * Custom classes such as RecordButton, SmartRefreshLayout and SVGAImageView are enforced at the
   * assignments in bind: a view with the right id but another class throws ClassCastException
   * instead of the missing-id error.
   */
  @NonNull
  public final RecordButton rbtnImVoice;

  @NonNull
  public final RelativeLayout rlIMBottomLayout;

  @NonNull
  public final RecyclerView rvIM;

  @NonNull
  public final SmartRefreshLayout srlIM;

  @NonNull
  public final SVGAImageView svgaIM;

  @NonNull
  public final ConstraintLayout tipView;

  @NonNull
  public final TextView tvCallStatus;

  @NonNull
  public final AppCompatTextView tvImVideoCall;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as plain View, so bind accepts any class under this id and the one below; only presence
   * is checked.
   */
  @NonNull
  public final View vCallStatus;

  @NonNull
  public final View vImRecordBg;

  @NonNull
  public final ConstraintLayout viewTitleBar;

  /**
   * Only stores references; bind has already rejected every null lookup, so nothing is checked
   * again here.
   */
  private ImChatBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnAlbum,
      @NonNull AppCompatImageView btnIMGift, @NonNull ImageButton btnImVoiceSwitch,
      @NonNull AppCompatImageView btnPicture, @NonNull EditText editIMSend,
      @NonNull FrameLayout flMore, @NonNull FrameLayout flTitleBack,
      @NonNull ImageButton iBtnSendMessage, @NonNull AppCompatImageView ibtnIMVoice,
      @NonNull ImageView ivTip, @NonNull ImageView ivTipClose, @NonNull ImageView ivTitleBack,
      @NonNull GiftDialogBinding llGiftLayout, @NonNull ConstraintLayout llIMBottomButton,
      @NonNull ConstraintLayout llIMSend, @NonNull LinearLayout llIMVoice,
      @NonNull LinearLayout llPersonOnLineStatus, @NonNull RecordButton rbtnImVoice,
      @NonNull RelativeLayout rlIMBottomLayout, @NonNull RecyclerView rvIM,
      @NonNull SmartRefreshLayout srlIM, @NonNull SVGAImageView svgaIM,
      @NonNull ConstraintLayout tipView, @NonNull TextView tvCallStatus,
      @NonNull AppCompatTextView tvImVideoCall, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull View vCallStatus, @NonNull View vImRecordBg,
      @NonNull ConstraintLayout viewTitleBar) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnIMGift = btnIMGift;
    this.btnImVoiceSwitch = btnImVoiceSwitch;
    this.btnPicture = btnPicture;
    this.editIMSend = editIMSend;
    this.flMore = flMore;
    this.flTitleBack = flTitleBack;
    this.iBtnSendMessage = iBtnSendMessage;
    this.ibtnIMVoice = ibtnIMVoice;
    this.ivTip = ivTip;
    this.ivTipClose = ivTipClose;
    this.ivTitleBack = ivTitleBack;
    this.llGiftLayout = llGiftLayout;
    this.llIMBottomButton = llIMBottomButton;
    this.llIMSend = llIMSend;
    this.llIMVoice = llIMVoice;
    this.llPersonOnLineStatus = llPersonOnLineStatus;
    this.rbtnImVoice = rbtnImVoice;
    this.rlIMBottomLayout = rlIMBottomLayout;
    this.rvIM = rvIM;
    this.srlIM = srlIM;
    this.svgaIM = svgaIM;
    this.tipView = tipView;
    this.tvCallStatus = tvCallStatus;
    this.tvImVideoCall = tvImVideoCall;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.vCallStatus = vCallStatus;
    this.vImRecordBg = vImRecordBg;
    this.viewTitleBar = viewTitleBar;
  }

  /**
   * Returns the ConstraintLayout passed to bind, the parent of every view held in the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params from the XML have no container to resolve against;
   * prefer the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static ImChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is given only for layout params; attaching stays false because LayoutInflater would
    // otherwise return the parent, not the inflated root that bind needs.
    View root = inflater.inflate(R.layout.a6, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly; with
    // false the caller adds getRoot itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws even though the root may already have been added
    // to parent above.
    return bind(root);
  }

  /**
   * Fails fast on the first absent child. Example: if R.id.ds resolves but R.id.e7 does not, id
   * holds R.id.e7 at the break, and the exception names that resource; the later lookups never
   * run.
   */
  @NonNull
  public static ImChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup leaves the labeled block with one break and lands on the shared error
    // path below while id still holds the failed lookup; the end of the block is reached only when
    // every lookup succeeded.
    missingId: {
      id = R.id.ds;
      AppCompatImageView btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.e7;
      AppCompatImageView btnIMGift = ViewBindings.findChildViewById(rootView, id);
      if (btnIMGift == null) {
        break missingId;
      }

      id = R.id.e9;
      ImageButton btnImVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnImVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.eq;
      AppCompatImageView btnPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnPicture == null) {
        break missingId;
      }

      id = R.id.j7;
      EditText editIMSend = ViewBindings.findChildViewById(rootView, id);
      if (editIMSend == null) {
        break missingId;
      }

      id = R.id.lt;
      FrameLayout flMore = ViewBindings.findChildViewById(rootView, id);
      if (flMore == null) {
        break missingId;
      }

      id = R.id.lu;
      FrameLayout flTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBack == null) {
        break missingId;
      }

      id = R.id.mw;
      ImageButton iBtnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (iBtnSendMessage == null) {
        break missingId;
      }

      id = R.id.n1;
      AppCompatImageView ibtnIMVoice = ViewBindings.findChildViewById(rootView, id);
      if (ibtnIMVoice == null) {
        break missingId;
      }

      id = R.id.qh;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.qi;
      ImageView ivTipClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTipClose == null) {
        break missingId;
      }

      id = R.id.qj;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.sz;
      // Looked up as a plain View and then handed to GiftDialogBinding.bind as the root of the
      // nested binding, so the nested binding decides how that view is used.
      View llGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (llGiftLayout == null) {
        break missingId;
      }
      // GiftDialogBinding.bind runs before the remaining lookups. If it throws, its own error
      // surfaces instead of a missing id from later in this list.
      GiftDialogBinding binding_llGiftLayout = GiftDialogBinding.bind(llGiftLayout);

      id = R.id.t3;
      ConstraintLayout llIMBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (llIMBottomButton == null) {
        break missingId;
      }

      id = R.id.t9;
      ConstraintLayout llIMSend = ViewBindings.findChildViewById(rootView, id);
      if (llIMSend == null) {
        break missingId;
      }

      id = R.id.tc;
      LinearLayout llIMVoice = ViewBindings.findChildViewById(rootView, id);
      if (llIMVoice == null) {
        break missingId;
      }

      id = R.id.th;
      LinearLayout llPersonOnLineStatus = ViewBindings.findChildViewById(rootView, id);
      if (llPersonOnLineStatus == null) {
        break missingId;
      }

      id = R.id.yc;
      RecordButton rbtnImVoice = ViewBindings.findChildViewById(rootView, id);
      if (rbtnImVoice == null) {
        break missingId;
      }

      id = R.id.z9;
      RelativeLayout rlIMBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlIMBottomLayout == null) {
        break missingId;
      }

      id = R.id.zx;
      RecyclerView rvIM = ViewBindings.findChildViewById(rootView, id);
      if (rvIM == null) {
        break missingId;
      }

      id = R.id.a24;
      SmartRefreshLayout srlIM = ViewBindings.findChildViewById(rootView, id);
      if (srlIM == null) {
        break missingId;
      }

      id = R.id.a32;
      SVGAImageView svgaIM = ViewBindings.findChildViewById(rootView, id);
      if (svgaIM == null) {
        break missingId;
      }

      id = R.id.a4f;
      ConstraintLayout tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.a5c;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.a70;
      AppCompatTextView tvImVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (tvImVideoCall == null) {
        break missingId;
      }

      id = R.id.a8s;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.a90;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.aov;
      View vCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (vCallStatus == null) {
        break missingId;
      }

      id = R.id.aoz;
      View vImRecordBg = ViewBindings.findChildViewById(rootView, id);
      if (vImRecordBg == null) {
        break missingId;
      }

      id = R.id.apw;
      ConstraintLayout viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // The nested binding is passed instead of the raw view found at R.id.sz; the cast assumes a
      // ConstraintLayout root and throws ClassCastException otherwise, after all lookups have
      // passed.
      return new ImChatBinding((ConstraintLayout) rootView, btnAlbum, btnIMGift, btnImVoiceSwitch,
          btnPicture, editIMSend, flMore, flTitleBack, iBtnSendMessage, ibtnIMVoice, ivTip,
          ivTipClose, ivTitleBack, binding_llGiftLayout, llIMBottomButton, llIMSend, llIMVoice,
          llPersonOnLineStatus, rbtnImVoice, rlIMBottomLayout, rvIM, srlIM, svgaIM, tipView,
          tvCallStatus, tvImVideoCall, tvTip, tvTitle, vCallStatus, vImRecordBg, viewTitleBar);
    }
    // Only reachable through a break, so id is the first id in lookup order that had no view;
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the resource name, so the caller
    // sees which id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
