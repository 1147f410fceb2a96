/*
 * The lifecycle runs in order: onCreateView inflates the binding, onViewCreated runs initView then
 * initViews, and onStart applies the window size, position and background. Subclasses change the
 * look through the getWidth, getHeight and getGravity overrides and fill in the two hooks.
 */
package j5;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import app.cylatix.syveza.base.Bindings;

/**
 * A dialog fragment showing the binding its type argument names, on a clear window sized and placed by
 * getWidth(), getHeight() and getGravity(). The view hooks run once the view exists.
 */
public abstract class BaseBindingDialog<VB extends ViewBinding> extends DialogFragment {

    /**
     * This is null until onCreateView has run.
     */
    protected VB mViewBinding;

    public VB getBinding() {
        return mViewBinding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getClass() is the concrete subclass, and its declared type argument picks the binding.
        // The root it returns becomes the dialog's content.
        mViewBinding = Bindings.inflate(getClass(), inflater, container);
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both hooks run after the binding and view exist and before onStart sizes the window.
        initView();
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and then no window
        // settings are made.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sizes are applied on every start, after super.onStart has shown the dialog, so a return
        // to the screen applies them again. The defaults are full width, content height, centred.
        window.setLayout(getWidth(), getHeight());
        window.setGravity(getGravity());
    }

    protected int getWidth() { return ViewGroup.LayoutParams.MATCH_PARENT; }
    protected int getHeight() { return ViewGroup.LayoutParams.WRAP_CONTENT; }
    protected int getGravity() { return Gravity.CENTER; }
    protected void initView() {}
    protected void initViews() {}

    public void show(FragmentManager manager) {
        // The tag is the simple class name, so two open dialogs of the same class share one tag.
        show(manager, getClass().getSimpleName());
    }

    protected void requestPermissions(int requestCode, String[] permissions) {
        // The request goes through the activity, so its result reaches the activity's
        // onRequestPermissionsResult, not this fragment's.
        ActivityCompat.requestPermissions(requireActivity(), permissions, requestCode);
    }
}
