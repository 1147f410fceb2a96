/*
 * Inflates a wallet record row and wraps its root together with the three texts a caller fills.
 * The private constructor means inflate is the only way to get a binding. inflate builds the whole
 * tree in one step, so every binding holds views from a single inflation.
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

import app.cylatix.candy.R;

/**
 * Typed references to the title, time and amount texts of layout R.layout.wallet_record_item.
 */
public final class WalletRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvAmount;

  private WalletRecordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvTime, @NonNull TextView tvAmount) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only resolves the root's LayoutParams; the row is added separately, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.wallet_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Unlike the ViewBindings lookup, View.findViewById also checks root itself before its
    // descendants.
    return new WalletRecordItemBinding((LinearLayout) root, root.findViewById(R.id.tvTitle),
        root.findViewById(R.id.tvTime), root.findViewById(R.id.tvAmount));
  }
}
