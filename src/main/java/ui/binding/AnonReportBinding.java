package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cylatix.candy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the anonymous report layout. The title bar is held as a nested TitleBarBinding
 * rather than as a View.
 */
public final class AnonReportBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final EditText editAnon;

  public final ImageView ivAnonWarn;

  public final RecyclerView rvAnonReport;

  public final TextView tvAnonAlbumTitle;

  public final TextView tvAnonPostTitle;

  public final TextView tvAnonWarn;

  public final TextView tvSubmit;

  /**
   * Uses the same id, R.id.apw, as the title bar in SignInAwardBinding, but is wrapped in a
   * different binding type here.
   */
  public final TitleBarBinding viewTitleBar;

  private AnonReportBinding(ConstraintLayout rootView, EditText editAnon, ImageView ivAnonWarn,
                            RecyclerView rvAnonReport, TextView tvAnonAlbumTitle, TextView tvAnonPostTitle,
                            TextView tvAnonWarn, TextView tvSubmit, TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.editAnon = editAnon;
    this.ivAnonWarn = ivAnonWarn;
    this.rvAnonReport = rvAnonReport;
    this.tvAnonAlbumTitle = tvAnonAlbumTitle;
    this.tvAnonPostTitle = tvAnonPostTitle;
    this.tvAnonWarn = tvAnonWarn;
    this.tvSubmit = tvSubmit;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of this view binding from the specified {@code inflater}.
   *
   * <p>This method is a convenience wrapper around {@link #inflate(LayoutInflater, ViewGroup,
   * boolean)} that passes a {@code null} parent and {@code false} as the {@code attachToParent}
   * parameter.
   */
  public static AnonReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this view binding with {@code parent} and adds its root to
   * {@code parent} when {@code attachToParent} is true.
   */
  public static AnonReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters. Passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.a2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} to a new instance of {@link AnonReportBinding}.
   *
   * @throws NullPointerException if one or more required view IDs are missing in {@code rootView}.
   */
  public static AnonReportBinding bind(View rootView) {
    // Each required view is looked up in turn; the first one missing is reported after the block.
    int id;
    missingId: {
      id = R.id.j6;
      EditText editAnon = ViewBindings.findChildViewById(rootView, id);
      if (editAnon == null) {
        break missingId;
      }

      id = R.id.qw;
      ImageView ivAnonWarn = ViewBindings.findChildViewById(rootView, id);
      if (ivAnonWarn == null) {
        break missingId;
      }

      id = R.id.zt;
      RecyclerView rvAnonReport = ViewBindings.findChildViewById(rootView, id);
      if (rvAnonReport == null) {
        break missingId;
      }

      id = R.id.a_2;
      TextView tvAnonAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnonAlbumTitle == null) {
        break missingId;
      }

      id = R.id.a_3;
      TextView tvAnonPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnonPostTitle == null) {
        break missingId;
      }

      id = R.id.a_4;
      TextView tvAnonWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvAnonWarn == null) {
        break missingId;
      }

      id = R.id.a8l;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.apw;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Only reached once the apw view exists. Exceptions from TitleBarBinding.bind propagate
      // unchanged instead of producing the missing-view message.
      TitleBarBinding bindingViewTitleBar = TitleBarBinding.bind(viewTitleBar);

      return new AnonReportBinding((ConstraintLayout) rootView, editAnon, ivAnonWarn, rvAnonReport,
              tvAnonAlbumTitle, tvAnonPostTitle, tvAnonWarn, tvSubmit, bindingViewTitleBar);
    }
    // id holds the last value assigned before the break, which names the first view not found;
    // every earlier view was present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
