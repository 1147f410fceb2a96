/*
 * Wraps the activity_fill_in_user_info layout in typed fields: a nested title-bar binding, a
 * BamAutoLineList, two RecyclerViews and a TextView. inflate builds the tree and passes it to
 * bind. bind resolves each id in order, stops at the first missing one and throws a
 * NullPointerException carrying that id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.cylatix.candy.R;
import com.syveza.app.mvp.view.BamAutoLineList;
import ui.binding.TitleBarBinding;

public final class ActivityFillInUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TitleBarBinding rather than View; bind builds it from the view found under
   * viewTitleBar.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  @NonNull
  public final BamAutoLineList ballFillInUserInfo;

  @NonNull
  public final RecyclerView rvDialogLeftCityHeader;

  @NonNull
  public final RecyclerView rvDialogRightCityHeader;

  @NonNull
  public final TextView tvConfirm;

  private ActivityFillInUserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBarBinding viewTitleBar, @NonNull BamAutoLineList ballFillInUserInfo, @NonNull RecyclerView rvDialogLeftCityHeader, @NonNull RecyclerView rvDialogRightCityHeader, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.viewTitleBar = viewTitleBar;
    this.ballFillInUserInfo = ballFillInUserInfo;
    this.rvDialogLeftCityHeader = rvDialogLeftCityHeader;
    this.rvDialogRightCityHeader = rvDialogRightCityHeader;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFillInUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFillInUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root the parent's layout parameters;
    // attaching happens only below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fill_in_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFillInUserInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name a missing one.
    int id;
    missingId: {
      id = R.id.viewTitleBar;
      // Looked up as a plain View. TitleBarBinding.bind wraps it next, before the remaining ids
      // are checked, so anything that call throws comes ahead of a missing-id error for later
      // views.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      id = R.id.ballFillInUserInfo;
      BamAutoLineList ballFillInUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (ballFillInUserInfo == null) {
        break missingId;
      }

      id = R.id.rvDialogLeftCityHeader;
      RecyclerView rvDialogLeftCityHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogLeftCityHeader == null) {
        break missingId;
      }

      id = R.id.rvDialogRightCityHeader;
      RecyclerView rvDialogRightCityHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogRightCityHeader == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityFillInUserInfoBinding((ConstraintLayout) rootView, binding_viewTitleBar, ballFillInUserInfo, rvDialogLeftCityHeader, rvDialogRightCityHeader, tvConfirm);
    }
    // Reached only through a break, with id left at the first lookup that returned null, so the
    // message names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
