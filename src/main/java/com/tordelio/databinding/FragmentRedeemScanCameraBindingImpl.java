/*
 * Concrete binding for fragment_redeem_scan_camera, which has no variables, so its work is limited
 * to locating views and keeping the dirty-flag state the binding runtime reads. The public
 * constructor calls mapBindings to collect eleven views into an array indexed by the table from
 * the static block, then hands them to the parent constructor. invalidateAll, hasPendingBindings
 * and executeBindings share mDirtyFlags under the instance lock: invalidateAll sets it and
 * schedules a rebind, and executeBindings clears it.
 */
package com.tordelio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordelio.R;

@SuppressWarnings("unused")
public class FragmentRedeemScanCameraBindingImpl extends FragmentRedeemScanCameraBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, which
        // mapBindings finds by its layout tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.redeem_scan_toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_back, 2);
        sViewsWithIds.put(R.id.scanner_actionbar_flash_button, 3);
        sViewsWithIds.put(R.id.scanner_preview, 4);
        sViewsWithIds.put(R.id.scanner_autofocus_progress, 5);
        sViewsWithIds.put(R.id.scanner_guideline_start, 6);
        sViewsWithIds.put(R.id.scanner_guideline_end, 7);
        sViewsWithIds.put(R.id.scanner_guideline_top, 8);
        sViewsWithIds.put(R.id.scanner_guideline_bottom, 9);
        sViewsWithIds.put(R.id.scanner_help_text, 10);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts at -1L, with every bit set, so the binding counts as pending even before the
     * constructor's invalidateAll replaces the value with 0x1L.
     */
    private long mDirtyFlags = -1L;

    public FragmentRedeemScanCameraBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                               @NonNull View root) {
        // The size 11 is the root plus the ten ids above; a smaller count would leave slot 10
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentRedeemScanCameraBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's parameters, not the slot numbers. For example,
        // scannerGuidelineBottom receives bindings[9], the slot given to
        // R.id.scanner_guideline_bottom.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ProgressBar) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[8]
                , (android.widget.TextView) bindings[10]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.ImageView) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that marked the root for mapBindings; setRootTag then tags the
        // root with this binding so the binding can be found from the view.
        this.mboundView0.setTag(null);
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
        // Returns true for every id and stores nothing, because there is no variable field to
        // receive the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the parent was told there are zero observable fields, so no field
        // change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
