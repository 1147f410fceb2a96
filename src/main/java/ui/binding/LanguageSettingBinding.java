/*
 * Gives typed access to a language-settings screen beneath a ConstraintLayout root: a save
 * FrameLayout, six RadioButtons, a RadioGroup and the included title bar as a nested
 * TitleBarBinding. inflate builds the view tree and hands it to bind, which resolves the nine
 * children in a fixed order and passes them to the private constructor. A binding therefore exists
 * only when every child was found, and the first missing one aborts with a NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

public final class LanguageSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLanguageSave;

  @NonNull
  public final RadioButton rbtnLanguageAuto;

  @NonNull
  public final RadioButton rbtnLanguageChina;

  @NonNull
  public final RadioButton rbtnLanguageEnglish;

  @NonNull
  public final RadioButton rbtnLanguageTuErQi;

  @NonNull
  public final RadioButton rbtnLanguageYinDi;

  @NonNull
  public final RadioButton rbtnLanguageYinNi;

  @NonNull
  public final RadioGroup rgLanguage;

  /**
   * Holds the binding built from the view under apw, not that view itself.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  /**
   * Reached only from bind after every lookup succeeded, so none of these final fields is ever
   * null.
   */
  private LanguageSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flLanguageSave, @NonNull RadioButton rbtnLanguageAuto,
      @NonNull RadioButton rbtnLanguageChina, @NonNull RadioButton rbtnLanguageEnglish,
      @NonNull RadioButton rbtnLanguageTuErQi, @NonNull RadioButton rbtnLanguageYinDi,
      @NonNull RadioButton rbtnLanguageYinNi, @NonNull RadioGroup rgLanguage,
      @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.flLanguageSave = flLanguageSave;
    this.rbtnLanguageAuto = rbtnLanguageAuto;
    this.rbtnLanguageChina = rbtnLanguageChina;
    this.rbtnLanguageEnglish = rbtnLanguageEnglish;
    this.rbtnLanguageTuErQi = rbtnLanguageTuErQi;
    this.rbtnLanguageYinDi = rbtnLanguageYinDi;
    this.rbtnLanguageYinNi = rbtnLanguageYinNi;
    this.rgLanguage = rgLanguage;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the layout root that bind needs. When
    // attachToParent is true, addView attaches it instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.a9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSettingBinding bind(@NonNull View rootView) {
    // Looks up each child view in order; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id set to the lookup that failed. If lp and yd are found but ye is not,
    // the message is built from ye's resource name.
    missingId: {
      id = R.id.lp;
      FrameLayout flLanguageSave = ViewBindings.findChildViewById(rootView, id);
      if (flLanguageSave == null) {
        break missingId;
      }

      id = R.id.yd;
      RadioButton rbtnLanguageAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageAuto == null) {
        break missingId;
      }

      id = R.id.ye;
      RadioButton rbtnLanguageChina = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageChina == null) {
        break missingId;
      }

      id = R.id.yf;
      RadioButton rbtnLanguageEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageEnglish == null) {
        break missingId;
      }

      id = R.id.yg;
      RadioButton rbtnLanguageTuErQi = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageTuErQi == null) {
        break missingId;
      }

      id = R.id.yh;
      RadioButton rbtnLanguageYinDi = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageYinDi == null) {
        break missingId;
      }

      id = R.id.yi;
      RadioButton rbtnLanguageYinNi = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageYinNi == null) {
        break missingId;
      }

      id = R.id.yz;
      RadioGroup rgLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rgLanguage == null) {
        break missingId;
      }

      id = R.id.apw;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // The title bar view's children are resolved by TitleBarBinding.bind, which runs only after
      // the view itself was found.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The passed root must be a ConstraintLayout; otherwise this cast throws ClassCastException
      // after all lookups already succeeded.
      return new LanguageSettingBinding((ConstraintLayout) rootView, flLanguageSave,
          rbtnLanguageAuto, rbtnLanguageChina, rbtnLanguageEnglish, rbtnLanguageTuErQi,
          rbtnLanguageYinDi, rbtnLanguageYinNi, rgLanguage, binding_viewTitleBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
