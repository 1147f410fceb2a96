/*
 * Binds R.layout.x_, whose root is a LinearLayout, and exposes its twelve TextViews: a logout
 * button, nine item rows, and two value texts for cache size and version. It follows the same flow
 * as the other bindings here. inflate builds the tree and passes it to bind. bind resolves each id
 * in turn and either constructs the binding or throws with the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

public final class SettingsBinding implements ViewBinding {

  /**
   * Typed as LinearLayout, unlike the ConstraintLayout roots of the other bindings here, so
   * getRoot returns that type and the cast in bind expects it.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView btnLogout;

  @NonNull public final TextView itemAccount;

  @NonNull public final TextView itemAgreement;

  @NonNull public final TextView itemCache;

  @NonNull public final TextView itemContactUs;

  @NonNull public final TextView itemLanguage;

  @NonNull public final TextView itemNotifications;

  @NonNull public final TextView itemPrivacy;

  @NonNull public final TextView itemPrivacyPolicy;

  @NonNull public final TextView itemVersion;

  @NonNull public final TextView tvCacheSize;

  @NonNull public final TextView tvVersion;

  /**
   * Private; bind is the only caller, and it has already checked all twelve TextViews for null.
   */
  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogout,
      @NonNull TextView itemAccount, @NonNull TextView itemAgreement, @NonNull TextView itemCache,
      @NonNull TextView itemContactUs, @NonNull TextView itemLanguage,
      @NonNull TextView itemNotifications, @NonNull TextView itemPrivacy,
      @NonNull TextView itemPrivacyPolicy, @NonNull TextView itemVersion,
      @NonNull TextView tvCacheSize, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.itemAccount = itemAccount;
    this.itemAgreement = itemAgreement;
    this.itemCache = itemCache;
    this.itemContactUs = itemContactUs;
    this.itemLanguage = itemLanguage;
    this.itemNotifications = itemNotifications;
    this.itemPrivacy = itemPrivacy;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemVersion = itemVersion;
    this.tvCacheSize = tvCacheSize;
    this.tvVersion = tvVersion;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, which Java allows through covariant
   * return types.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create matching layout parameters while
    // still returning the new root. If attachToParent is true, parent must be non-null for the
    // addView call.
    View view = inflater.inflate(R.layout.x_, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it identifies exactly which view was
    // missing.
    int id;
    missingId: {
      id = R.id.f_;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.o4;
      TextView itemAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemAccount == null) {
        break missingId;
      }

      id = R.id.o5;
      TextView itemAgreement = ViewBindings.findChildViewById(rootView, id);
      if (itemAgreement == null) {
        break missingId;
      }

      id = R.id.o8;
      TextView itemCache = ViewBindings.findChildViewById(rootView, id);
      if (itemCache == null) {
        break missingId;
      }

      id = R.id.o9;
      TextView itemContactUs = ViewBindings.findChildViewById(rootView, id);
      if (itemContactUs == null) {
        break missingId;
      }

      id = R.id.oa;
      TextView itemLanguage = ViewBindings.findChildViewById(rootView, id);
      if (itemLanguage == null) {
        break missingId;
      }

      id = R.id.ob;
      TextView itemNotifications = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifications == null) {
        break missingId;
      }

      id = R.id.od;
      TextView itemPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacy == null) {
        break missingId;
      }

      id = R.id.oe;
      TextView itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.oi;
      TextView itemVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemVersion == null) {
        break missingId;
      }

      // tvCacheSize and tvVersion have their own ids and are checked independently of the
      // itemCache and itemVersion rows; each must be present.
      id = R.id.a_d;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.ao_;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // All twelve lookups succeeded here. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new SettingsBinding((LinearLayout) rootView, btnLogout, itemAccount, itemAgreement,
          itemCache, itemContactUs, itemLanguage, itemNotifications, itemPrivacy, itemPrivacyPolicy,
          itemVersion, tvCacheSize, tvVersion);
    }
    // Only the first missing id is reported, even if later lookups would also fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
