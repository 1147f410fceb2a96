/*
 * Gives typed access to six views of a layout rooted in a ConstraintLayout. These are a confirm
 * text button, an inner ConstraintLayout, a third-party real-time blur view, a RecyclerView inside
 * a SmartRefreshLayout pull-to-refresh container, and a text view. Callers get an instance from an
 * inflate overload or from bind on an existing tree. bind fails fast with the name of the first
 * view that is missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cylatix.candy.R;

import com.github.mmin18.widget.RealtimeBlurView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LookWornFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ConstraintLayout clSbLookWorn;

  /**
   * RealtimeBlurView comes from an external library. bind requires the view under this id to be
   * that class.
   */
  @NonNull
  public final RealtimeBlurView rbvDynamic;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the SmartRefreshLayout library's refresh container. It is held separately from
   * recyclerView so callers can drive refresh state and the list independently.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvSbLookMe;

  private LookWornFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
      @NonNull ConstraintLayout clSbLookWorn, @NonNull RealtimeBlurView rbvDynamic,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvSbLookMe) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clSbLookWorn = clSbLookWorn;
    this.rbvDynamic = rbvDynamic;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvSbLookMe = tvSbLookMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LookWornFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LookWornFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. When attachToParent is true, the addView call below
    // attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.xf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LookWornFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every lookup a shared exit. Breaking out with id set lets one throw
    // statement report whichever view was missing.
    missingId: {
      id = R.id.e1;
      TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.gv;
      ConstraintLayout clSbLookWorn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSbLookWorn == null) {
        break missingId;
      }

      id = R.id.yj;
      RealtimeBlurView rbvDynamic = (RealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
      if (rbvDynamic == null) {
        break missingId;
      }

      id = R.id.yq;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // If every earlier view was found but this one is absent, the thrown message names this id.
      id = R.id.a1i;
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.a8d;
      TextView tvSbLookMe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSbLookMe == null) {
        break missingId;
      }

      // Construction happens only after all six lookups return non-null, which makes the @NonNull
      // field annotations hold.
      return new LookWornFragmentBinding((ConstraintLayout) rootView, btnConfirm, clSbLookWorn,
          rbvDynamic, recyclerView, smartRefreshLayout, tvSbLookMe);
    }
    // getResourceName converts the leftover integer id into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
