/*
 * Holds the four SwitchButton views of the message_setting layout under a LinearLayout root.
 * inflate inflates the layout and hands it to bind. bind looks the switches up in order and
 * throws, naming the first missing id, so a built binding always has all four.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.cylatix.candy.R;
import com.syveza.app.mvp.view.SwitchButton;

public final class MessageSettingBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton sbImMessage;

  @NonNull
  public final SwitchButton sbSystemMessage;

  @NonNull
  public final SwitchButton sbUserFollow;

  @NonNull
  public final SwitchButton sbPostLike;

  private MessageSettingBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton sbImMessage, @NonNull SwitchButton sbSystemMessage, @NonNull SwitchButton sbUserFollow, @NonNull SwitchButton sbPostLike) {
    this.rootView = rootView;
    this.sbImMessage = sbImMessage;
    this.sbSystemMessage = sbSystemMessage;
    this.sbUserFollow = sbUserFollow;
    this.sbPostLike = sbPostLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by addView only when asked, so attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name a missing one.
    int id;
    // A missing switch breaks out of the block to the error after it, so later ids are never
    // searched.
    missingId: {
      id = R.id.sbImMessage;
      // Because the lookup is generic, a view with this id but another type fails with
      // ClassCastException rather than the missing-view error.
      SwitchButton sbImMessage = ViewBindings.findChildViewById(rootView, id);
      if (sbImMessage == null) {
        break missingId;
      }

      id = R.id.sbSystemMessage;
      SwitchButton sbSystemMessage = ViewBindings.findChildViewById(rootView, id);
      if (sbSystemMessage == null) {
        break missingId;
      }

      id = R.id.sbUserFollow;
      SwitchButton sbUserFollow = ViewBindings.findChildViewById(rootView, id);
      if (sbUserFollow == null) {
        break missingId;
      }

      id = R.id.sbPostLike;
      SwitchButton sbPostLike = ViewBindings.findChildViewById(rootView, id);
      if (sbPostLike == null) {
        break missingId;
      }

      return new MessageSettingBinding((LinearLayout) rootView, sbImMessage, sbSystemMessage, sbUserFollow, sbPostLike);
    }
    // id still names the failed lookup, giving for example a name ending in :id/sbPostLike when
    // only the last switch is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
