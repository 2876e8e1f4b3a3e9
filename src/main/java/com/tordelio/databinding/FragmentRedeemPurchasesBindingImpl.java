/*
 * Builds the purchases binding by collecting the layout's views into an eight-slot array and
 * passing them, cast to their types, to the base constructor. The root ConstraintLayout occupies
 * slot 0 and becomes the public parent field. There are no variables or observed data, so the
 * dirty flag only tracks the single initial pass that executeBindings clears.
 */
package com.tordelio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordelio.R;

public class FragmentRedeemPurchasesBindingImpl extends FragmentRedeemPurchasesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 through 7. Slot 0 is the root, which mapBindings places there without
        // an id entry.
        sViewsWithIds.put(R.id.redeem_slices_toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_back, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.toolbar_cancel, 4);
        sViewsWithIds.put(R.id.purchases_title, 5);
        sViewsWithIds.put(R.id.purchase_slices, 6);
        sViewsWithIds.put(R.id.next_button, 7);
    }

    public FragmentRedeemPurchasesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 8 covers slot 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentRedeemPurchasesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order; for example, slot 7 (next_button) comes
        // first.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root's marker tag is cleared through the public parent field, because here the root
        // is not held in a private mboundView0.
        this.parent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the initial all-ones flags to 0x1, then requests a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings runs and zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set, but the value is discarded since there is no variable to
        // store.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work is resetting the flags, because no view properties are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
