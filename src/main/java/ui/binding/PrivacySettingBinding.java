/*
 * Binds the two child views of R.layout.x9, the sbShowSocialInfo switch and the tvPrivacySetInfo
 * text, under a ConstraintLayout root. It follows the same inflate-then-bind flow and missing-view
 * check as the other bindings in this package.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

import com.syveza.app.mvp.view.SwitchButton;

public final class PrivacySettingBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final SwitchButton sbShowSocialInfo;

  @NonNull public final TextView tvPrivacySetInfo;

  private PrivacySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton sbShowSocialInfo, @NonNull TextView tvPrivacySetInfo) {
    this.rootView = rootView;
    this.sbShowSocialInfo = sbShowSocialInfo;
    this.tvPrivacySetInfo = tvPrivacySetInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the new root, not the parent, is what gets bound. parent only
    // supplies layout parameters, and it must be non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.x9, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static PrivacySettingBinding bind(@NonNull View rootView) {
    int id;
    // sbShowSocialInfo is looked up before tvPrivacySetInfo, so if both are absent the error names
    // the switch's id.
    missingId: {
      id = R.id.a0d;
      SwitchButton sbShowSocialInfo = ViewBindings.findChildViewById(rootView, id);
      if (sbShowSocialInfo == null) {
        break missingId;
      }

      id = R.id.a7s;
      TextView tvPrivacySetInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacySetInfo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PrivacySettingBinding((ConstraintLayout) rootView, sbShowSocialInfo,
          tvPrivacySetInfo);
    }
    // id still holds the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
