/*
 * Concrete binding for purchases_slice_item, which has no variables. The constructor gathers five
 * views with mapBindings, passes them to the parent and requests a first pass. mDirtyFlags,
 * guarded by the instance lock, is set by invalidateAll and cleared by executeBindings, which sets
 * no view property.
 */
package com.tordelio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordelio.R;

public class PurchasesSliceItemBindingImpl extends PurchasesSliceItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Uses slots 1 to 4; slot 0 is the root, which is found by its tag and passed on as
        // sliceItem. The count 5 below is the root plus these four ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.offer_image, 1);
        sViewsWithIds.put(R.id.offer_name, 2);
        sViewsWithIds.put(R.id.offer_description, 3);
        sViewsWithIds.put(R.id.offer_points, 4);
    }

    /**
     * -1L makes hasPendingBindings return true before the constructor's invalidateAll sets the
     * value to 0x1L.
     */
    private long mDirtyFlags = -1L;

    public PurchasesSliceItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PurchasesSliceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatButton) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        // The root doubles as the sliceItem field, so its tag is cleared through that field and no
        // separate root field is kept.
        this.sliceItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0), so there is never a change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
