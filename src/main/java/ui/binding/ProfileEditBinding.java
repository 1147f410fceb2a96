/*
 * Binds an inflated layout's root and seven required children to typed fields, one of which is a
 * nested binding for an included title bar. inflate builds the tree and hands the root to bind.
 * bind looks up each id in a fixed order and throws on the first child that is absent. Callers
 * reach the title bar's own views through viewTitleBar rather than through fields of this class.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

public final class ProfileEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDone;

  /**
   * etBirth is a TextView, while etNickname is an EditText, so only the nickname field is typed
   * for text input here.
   */
  @NonNull
  public final TextView etBirth;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvBirthTitle;

  @NonNull
  public final TextView tvNicknameTitle;

  /**
   * Holds the binding produced by TitleBarBinding.bind, not the raw included view.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  private ProfileEditBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDone,
      @NonNull TextView etBirth, @NonNull EditText etNickname, @NonNull ImageView ivAvatar,
      @NonNull TextView tvBirthTitle, @NonNull TextView tvNicknameTitle,
      @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etBirth = etBirth;
    this.etNickname = etNickname;
    this.ivAvatar = ivAvatar;
    this.tvBirthTitle = tvBirthTitle;
    this.tvNicknameTitle = tvNicknameTitle;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Each typed lookup casts its result at assignment, so a view of the wrong class throws
    // ClassCastException instead of reaching the missing-id message.
    missingId: {
      id = R.id.f8;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.jk;
      TextView etBirth = ViewBindings.findChildViewById(rootView, id);
      if (etBirth == null) {
        break missingId;
      }

      id = R.id.jn;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.qx;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.a_b;
      TextView tvBirthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthTitle == null) {
        break missingId;
      }

      id = R.id.aa5;
      TextView tvNicknameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameTitle == null) {
        break missingId;
      }

      id = R.id.apw;
      // The title bar is fetched as a plain View and passed on to TitleBarBinding.bind. Any
      // exception from that call is not caught here, so it propagates without the missing-id
      // message.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      return new ProfileEditBinding((ConstraintLayout) rootView, btnDone, etBirth, etNickname,
          ivAvatar, tvBirthTitle, tvNicknameTitle, binding_viewTitleBar);
    }
    // id holds whichever lookup failed last, and getResourceName converts it into a readable name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
