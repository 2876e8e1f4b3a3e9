/*
 * Keeps the scan screen's views in step with a RedeemScanViewModel. setViewModel stores the model
 * and marks it dirty. executeBindings then reads the model's shouldShowItemsList LiveData,
 * observes it through local slot 0, and turns its Boolean into two opposite visibility values
 * applied to six views. Later changes to that LiveData arrive through onFieldChange, which sets
 * the 0x1 flag and lets the base class schedule another pass. The 64-bit mDirtyFlags, guarded by
 * the binding's lock, records why a pass is needed: 0x1 for a LiveData change, 0x2 for a new view
 * model, 0x4 for a full invalidation.
 */
package com.tordelio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordelio.R;

public class FragmentRedeemScanBindingImpl extends FragmentRedeemScanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views take slots 7 through 20. Slots 0 through 6 are absent from this map: slot
        // 0 is the root, and slots 1 through 6 are the views whose visibility is bound.
        sViewsWithIds.put(R.id.redeem_scan_toolbar, 7);
        sViewsWithIds.put(R.id.toolbar_back, 8);
        sViewsWithIds.put(R.id.toolbar_cancel, 9);
        sViewsWithIds.put(R.id.list_scrollview, 10);
        sViewsWithIds.put(R.id.receipt_title, 11);
        sViewsWithIds.put(R.id.receipt_new_products_title, 12);
        sViewsWithIds.put(R.id.new_product_list, 13);
        sViewsWithIds.put(R.id.receipt_empty_title, 14);
        sViewsWithIds.put(R.id.scan_button, 15);
        sViewsWithIds.put(R.id.or_text, 16);
        sViewsWithIds.put(R.id.enter_manually_button, 17);
        sViewsWithIds.put(R.id.next_view, 18);
        sViewsWithIds.put(R.id.skip_message_text, 19);
        sViewsWithIds.put(R.id.skip_button, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ScrollView mboundView2;

    public FragmentRedeemScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 21 covers slots 0 through 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentRedeemScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 so the base reserves the single LiveData slot. The view arguments follow the
        // base constructor's order; for example, slot 4 (cartSuccessPendingPoints) comes first.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[17]
            , (android.widget.ImageView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.Button) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[9]
            );
        // Clears the marker tags that mapBindings used to find the root and the six bound views.
        this.cartSuccessPendingPoints.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ScrollView) bindings[2];
        this.mboundView2.setTag(null);
        this.receiptSubtitle.setTag(null);
        this.scannedItemsList.setTag(null);
        this.skipScanned.setTag(null);
        setRootTag(root);
        // Runs the first pass even with no view model, so the views start in the null-model state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own still falls inside the 0x7 mask, so a full invalidation
                // recomputes both visibilities.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id that setViewModel announces. Any other id returns false, so callers
        // can tell the variable was not accepted.
        if (1 == variableId) {
            setViewModel((com.tordelio.modules.viewmodels.RedeemScanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tordelio.modules.viewmodels.RedeemScanViewModel ViewModel) {
        // The field is stored before requestRebind so the scheduled pass reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property listeners under id 1, which matches the id setVariable routes here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. Any other slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShouldShowItemsList((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowItemsList(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShouldShowItemsList, int fieldId) {
        // A LiveData value change is reported with fieldId 0. Returning true tells the base class
        // to schedule executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving mid-pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShouldShowItemsList = null;
        int viewModelShouldShowItemsListReceiptItemsListAndroidViewViewGONEViewModelShouldShowItemsListReceiptItemsListVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShouldShowItemsList1 = null;
        // The model is read once into a local so that the whole pass works against a single model.
        com.tordelio.modules.viewmodels.RedeemScanViewModel viewModel = mViewModel;
        int viewModelShouldShowItemsListReceiptItemsListAndroidViewViewGONE = 0;

        // Any of the three reasons (LiveData change, new model or invalidation) leads to the same
        // recomputation.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null model leaves the LiveData null, which gives the default visibilities
                // below.
                if (viewModel != null) {
                    // read viewModel.shouldShowItemsList
                    viewModelShouldShowItemsList1 = viewModel.getShouldShowItemsList();
                }
                // Registers this LiveData in slot 0, replacing any earlier one. Passing null drops
                // the old observer. Updates reach onFieldChange only while a lifecycle owner is
                // set on the binding.
                updateLiveDataRegistration(0, viewModelShouldShowItemsList1);


                // getValue can itself be null before any value is posted; safeUnbox then treats it
                // as false.
                if (viewModelShouldShowItemsList1 != null) {
                    // read viewModel.shouldShowItemsList.getValue()
                    viewModelShouldShowItemsList = viewModelShouldShowItemsList1.getValue();
                }


                if ((dirtyFlags & 0x7L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShowItemsList)) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
                // read safeUnbox(viewModel.shouldShowItemsList) ? View.GONE : View.VISIBLE
                viewModelShouldShowItemsListReceiptItemsListAndroidViewViewGONEViewModelShouldShowItemsListReceiptItemsListVISIBLE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShowItemsList)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read safeUnbox(viewModel.shouldShowItemsList) ? View.VISIBLE : View.GONE
                viewModelShouldShowItemsListReceiptItemsListAndroidViewViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShowItemsList)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a value of true makes cartSuccessPendingPoints, imageView, mboundView2 and
        // receiptSubtitle GONE and scannedItemsList and skipScanned VISIBLE. A false or null
        // value, or a null model, gives the reverse, so only one of the two groups is shown.
        if ((dirtyFlags & 0x7L) != 0) {

            this.cartSuccessPendingPoints.setVisibility(viewModelShouldShowItemsListReceiptItemsListAndroidViewViewGONEViewModelShouldShowItemsListReceiptItemsListVISIBLE);
            this.imageView.setVisibility(viewModelShouldShowItemsListReceiptItemsListAndroidViewViewGONEViewModelShouldShowItemsListReceiptItemsListVISIBLE);
            this.mboundView2.setVisibility(viewModelShouldShowItemsListReceiptItemsListAndroidViewViewGONEViewModelShouldShowItemsListReceiptItemsListVISIBLE);
            this.receiptSubtitle.setVisibility(viewModelShouldShowItemsListReceiptItemsListAndroidViewViewGONEViewModelShouldShowItemsListReceiptItemsListVISIBLE);
            // These two views take the opposite value from the four above.
            this.scannedItemsList.setVisibility(viewModelShouldShowItemsListReceiptItemsListAndroidViewViewGONE);
            this.skipScanned.setVisibility(viewModelShouldShowItemsListReceiptItemsListAndroidViewViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.shouldShowItemsList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
