/*
 * Concrete binding for fragment_redeem_welcome. It gathers seven views through mapBindings, keeps
 * the RedeemWelcomeViewModel passed in through setViewModel or setVariable, and tracks pending
 * work in mDirtyFlags. invalidateAll, hasPendingBindings and executeBindings read and write that
 * flag under the instance lock. executeBindings only clears the flag, so the model is stored but
 * no view property is set from it here.
 */
package com.tordelio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordelio.R;
import com.tordelio.modules.viewmodels.RedeemWelcomeViewModel;

@SuppressWarnings("unused")
public class FragmentRedeemWelcomeBindingImpl extends FragmentRedeemWelcomeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Uses slots 1 to 6 for the ids below; slot 0 is the root, which is found by its layout
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.redeem_welcome_toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.golden_caps_title, 3);
        sViewsWithIds.put(R.id.welcome_title, 4);
        sViewsWithIds.put(R.id.welcome_body, 5);
        sViewsWithIds.put(R.id.redeem_welcome_button, 6);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentRedeemWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                            @NonNull View root) {
        // 7 covers the root plus six ids, and it must be at least one more than the highest slot
        // used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentRedeemWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots from the table above. For example, golden_caps_title is slot 3 and
        // becomes goldenCapsTitle, the first view parameter.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.Button) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings return true until executeBindings resets
            // the flag to 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the view model
        if (1 == variableId) {
            setViewModel((RedeemWelcomeViewModel) variable);
        }
        else {
            // An unknown id returns false, so the caller can tell that the variable does not
            // belong to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RedeemWelcomeViewModel viewModel) {
        // Only the field is written; mDirtyFlags stays as it is and no rebind is requested.
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
