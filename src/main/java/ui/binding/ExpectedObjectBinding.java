/*
 * Wraps an inflated layout with a LinearLayout root, exposing two BamAutoLineList children, a
 * Button and a nested binding for a title bar. inflate builds the tree from the layout resource
 * and passes it to bind. bind resolves the four ids in order and stops at the first one that is
 * absent, throwing NullPointerException with its resource name. The title bar is found as a plain
 * View and only then wrapped by TitleBackBinding.bind, so that call runs only after the other
 * three children were found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

import com.syveza.app.mvp.view.BamAutoLineList;

public final class ExpectedObjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BamAutoLineList ballExpectedObject;

  @NonNull
  public final BamAutoLineList ballExpectedObjectSelect;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TitleBackBinding viewTitleBar;

  private ExpectedObjectBinding(@NonNull LinearLayout rootView,
      @NonNull BamAutoLineList ballExpectedObject,
      @NonNull BamAutoLineList ballExpectedObjectSelect, @NonNull Button btnConfirm,
      @NonNull TitleBackBinding viewTitleBar) {
    this.rootView = rootView;
    this.ballExpectedObject = ballExpectedObject;
    this.ballExpectedObjectSelect = ballExpectedObjectSelect;
    this.btnConfirm = btnConfirm;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpectedObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpectedObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root, not the parent; the flag is
    // honoured by the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.co, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpectedObjectBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names the view in the error.
    int id;
    missingId: {
      id = R.id.cn;
      BamAutoLineList ballExpectedObject = ViewBindings.findChildViewById(rootView, id);
      if (ballExpectedObject == null) {
        break missingId;
      }

      id = R.id.co;
      BamAutoLineList ballExpectedObjectSelect = ViewBindings.findChildViewById(rootView, id);
      if (ballExpectedObjectSelect == null) {
        break missingId;
      }

      id = R.id.e1;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.apw;
      // Looked up as a plain View because the field stores a binding rather than the view itself;
      // a missing title bar is reported by this method before TitleBackBinding.bind is ever
      // called.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Any exception thrown while binding the title bar's own children propagates out of this
      // method unchanged.
      TitleBackBinding binding_viewTitleBar = TitleBackBinding.bind(viewTitleBar);

      return new ExpectedObjectBinding((LinearLayout) rootView, ballExpectedObject,
          ballExpectedObjectSelect, btnConfirm, binding_viewTitleBar);
    }
    // id still holds the last value assigned, which is the id whose lookup failed; getResourceName
    // throws Resources.NotFoundException if that id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
