/*
 * Keeps the redeem location screen in step with two store LiveData values on its view model: the
 * previous store and the current store. setViewModel and the LiveData change callbacks set bits in
 * mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits under the
 * lock and refreshes only the views tied to the store whose bits are set. The previous store feeds
 * three images, the welcome name and address, and the visibility of the previous-store block. The
 * current store feeds the selected store's name, address and visibility.
 */
package com.tordelio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordelio.modules.viewmodels.RedeemLocationViewModel;

public class FragmentRedeemLocationBindingImpl extends FragmentRedeemLocationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tordelio.R.id.default_no_geoloc_view, 13);
        sViewsWithIds.put(com.tordelio.R.id.redeem_location_toolbar, 14);
        sViewsWithIds.put(com.tordelio.R.id.welcome_title, 15);
        sViewsWithIds.put(com.tordelio.R.id.toolbar_cancel, 16);
        sViewsWithIds.put(com.tordelio.R.id.search_area, 17);
        sViewsWithIds.put(com.tordelio.R.id.search_input, 18);
        sViewsWithIds.put(com.tordelio.R.id.cancel_search, 19);
        sViewsWithIds.put(com.tordelio.R.id.scroll_view, 20);
        sViewsWithIds.put(com.tordelio.R.id.search_guideline, 21);
        sViewsWithIds.put(com.tordelio.R.id.search_stores_list, 22);
        sViewsWithIds.put(com.tordelio.R.id.search_empty_text, 23);
        sViewsWithIds.put(com.tordelio.R.id.nearby_store_title, 24);
        sViewsWithIds.put(com.tordelio.R.id.nearby_store_recyclerview, 25);
        sViewsWithIds.put(com.tordelio.R.id.selected_title, 26);
        sViewsWithIds.put(com.tordelio.R.id.store_text, 27);
        sViewsWithIds.put(com.tordelio.R.id.confirm_button, 28);
        sViewsWithIds.put(com.tordelio.R.id.next_view, 29);
        sViewsWithIds.put(com.tordelio.R.id.not_certified_text, 30);
        sViewsWithIds.put(com.tordelio.R.id.skip_button, 31);
    }

    public FragmentRedeemLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots cover indices 0 to 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentRedeemLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 gives the base class two observable slots: 0 for previousStore and 1 for
        // currentStore. These ids must match the updateLiveDataRegistration calls and the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Button) bindings[28]
            , (android.view.View) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            );
        // Each of the 13 views in slots 0 to 12 has its tag cleared. The views mapped by id in the
        // static table are not touched.
        this.cancel.setTag(null);
        this.parent.setTag(null);
        this.previousStore.setTag(null);
        this.previousStoreTitle.setTag(null);
        this.scrollingView.setTag(null);
        this.selectedStore.setTag(null);
        this.selectedStoreAddress.setTag(null);
        this.selectedStoreBackground.setTag(null);
        this.selectedStoreImage.setTag(null);
        this.selectedStoreName.setTag(null);
        this.storeImage.setTag(null);
        this.welcomeSelectedStoreAddress.setTag(null);
        this.welcomeSelectedStoreName.setTag(null);
        setRootTag(root);
        // Sets bit 0x8, which lies inside both masks 0xd and 0xe, so the first pass reads both
        // stores and registers both observers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Returns false for any id but 1, so the caller can tell the variable was not taken.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.tordelio.modules.viewmodels.RedeemLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RedeemLocationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new view model refreshes both store sections
            // and moves both observers to its LiveData.
            mDirtyFlags |= 0x4L;
        }
        // Id 1 is the viewModel property, the same id setVariable accepts, and listeners of that
        // bindable property are told it changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for previousStore, 1 for
        // currentStore. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPreviousStore((androidx.lifecycle.LiveData<com.tordelio.system.db.stores.StoreModel>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentStore((androidx.lifecycle.MutableLiveData<com.tordelio.system.db.stores.StoreModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPreviousStore(androidx.lifecycle.LiveData<com.tordelio.system.db.stores.StoreModel> ViewModelPreviousStore, int fieldId) {
        // A LiveData reports its value change as fieldId 0. Returning true tells the base class to
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is inside 0xd but not 0xe (0x1 & 0xe = 0), so only the
                    // previous-store views refresh.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentStore(androidx.lifecycle.MutableLiveData<com.tordelio.system.db.stores.StoreModel> ViewModelCurrentStore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is inside 0xe but not 0xd (0x2 & 0xd = 0), so only the current-store
                    // views refresh.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying the flags and zeroing them in one locked step means a change that arrives
            // during this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so both blocks work from the same view model even if setViewModel runs
        // meanwhile.
        RedeemLocationViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.tordelio.system.db.stores.StoreModel> viewModelPreviousStore = null;
        com.tordelio.system.db.stores.StoreModel viewModelPreviousStoreGetValue = null;
        int viewModelPreviousStoreVisibleViewGone = 0;
        java.lang.String viewModelPreviousStoreGetValueImageUrl = null;
        androidx.lifecycle.MutableLiveData<com.tordelio.system.db.stores.StoreModel> viewModelCurrentStore = null;
        com.tordelio.system.db.stores.StoreModel viewModelCurrentStoreGetValue = null;
        boolean viewModelPreviousStoreGetValueEqualsNull = false;
        java.lang.String viewModelPreviousStoreGetValueAddress = null;
        java.lang.String viewModelCurrentStoreGetValueAddress = null;
        java.lang.String viewModelCurrentStoreGetValueName = null;
        boolean viewModelCurrentStoreGetValueEqualsNull = false;
        java.lang.String viewModelPreviousStoreGetValueName = null;
        int viewModelCurrentStoreVisibleViewGone = 0;

        // 0xf covers bits 0 to 3, the only bits set from outside this method.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers bits 0, 2 and 3: previousStore changed, the view model was replaced, or
            // everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.previousStore
                    viewModelPreviousStore = (viewModel != null) ? viewModel.getPreviousStore() : null;
                    // Registering on every pass moves the observer to the new LiveData after a
                    // view model swap. A null LiveData leaves slot 0 with nothing to observe.
                    updateLiveDataRegistration(0, viewModelPreviousStore);


                    if (viewModelPreviousStore != null) {
                        // read viewModel.previousStore.getValue()
                        viewModelPreviousStoreGetValue = viewModelPreviousStore.getValue();
                    }


                    // A missing view model, a missing LiveData and a LiveData holding null all end
                    // here with a null value.
                    viewModelPreviousStoreGetValueEqualsNull = (viewModelPreviousStoreGetValue) == (null);
                if((dirtyFlags & 0xdL) != 0) {
                    // On the local copy only, bit 0x80 records the null branch of the visibility
                    // expression and 0x40 the non-null branch.
                    if(viewModelPreviousStoreGetValueEqualsNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.previousStore.getValue().getImageUrl()
                    viewModelPreviousStoreGetValueImageUrl = ((viewModelPreviousStoreGetValue != null) ? viewModelPreviousStoreGetValue.getImageUrl() : null);
                    // read viewModel.previousStore.getValue().getAddress()
                    viewModelPreviousStoreGetValueAddress = ((viewModelPreviousStoreGetValue != null) ? viewModelPreviousStoreGetValue.getAddress() : null);
                    // read viewModel.previousStore.getValue().getName()
                    viewModelPreviousStoreGetValueName = ((viewModelPreviousStoreGetValue != null) ? viewModelPreviousStoreGetValue.getName() : null);

                // For example, no previous store gives View.GONE and any stored value gives
                // View.VISIBLE.
                viewModelPreviousStoreVisibleViewGone = ((viewModelPreviousStoreGetValueEqualsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xe covers bits 1, 2 and 3: currentStore changed, the view model was replaced, or
            // everything was invalidated.
            if ((dirtyFlags & 0xeL) != 0) {


                    // read viewModel.currentStore
                    viewModelCurrentStore = (viewModel != null) ? viewModel.getCurrentStore() : null;
                    // Slot 1 is the slot onFieldChange maps to onChangeViewModelCurrentStore.
                    updateLiveDataRegistration(1, viewModelCurrentStore);


                    if (viewModelCurrentStore != null) {
                        // read viewModel.currentStore.getValue()
                        viewModelCurrentStoreGetValue = viewModelCurrentStore.getValue();
                    }


                    viewModelCurrentStoreGetValueEqualsNull = (viewModelCurrentStoreGetValue) == (null);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelCurrentStoreGetValueEqualsNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.currentStore.getValue().getAddress()
                    viewModelCurrentStoreGetValueAddress = ((viewModelCurrentStoreGetValue != null) ? viewModelCurrentStoreGetValue.getAddress() : null);
                    // read viewModel.currentStore.getValue().getName()
                    viewModelCurrentStoreGetValueName = ((viewModelCurrentStoreGetValue != null) ? viewModelCurrentStoreGetValue.getName() : null);

                // The GONE/VISIBLE choice works as for the previous store, keyed on the current
                // store's value.
                viewModelCurrentStoreVisibleViewGone = ((viewModelCurrentStoreGetValueEqualsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Uses the same mask as the compute step, so views only receive values computed in this
        // pass.
        if ((dirtyFlags & 0xdL) != 0) {

            // The same image URL goes to cancel, selectedStoreImage and storeImage, and a missing
            // previous store passes null to each.
            com.tordelio.system.tools.BindingAdapterKt.bindImageFromUrl(this.cancel, viewModelPreviousStoreGetValueImageUrl);
            // The previous-store block and its title share one visibility value, so they always
            // show or hide together.
            this.previousStore.setVisibility(viewModelPreviousStoreVisibleViewGone);
            this.previousStoreTitle.setVisibility(viewModelPreviousStoreVisibleViewGone);
            com.tordelio.system.tools.BindingAdapterKt.bindImageFromUrl(this.selectedStoreImage, viewModelPreviousStoreGetValueImageUrl);
            com.tordelio.system.tools.BindingAdapterKt.bindImageFromUrl(this.storeImage, viewModelPreviousStoreGetValueImageUrl);
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged,
            // which avoids needless relayouts on repeat passes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.welcomeSelectedStoreAddress, viewModelPreviousStoreGetValueAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.welcomeSelectedStoreName, viewModelPreviousStoreGetValueName);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // selectedStore and selectedStoreBackground share one visibility value, so the
            // background never shows without its section.
            this.selectedStore.setVisibility(viewModelCurrentStoreVisibleViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedStoreAddress, viewModelCurrentStoreGetValueAddress);
            this.selectedStoreBackground.setVisibility(viewModelCurrentStoreVisibleViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedStoreName, viewModelCurrentStoreGetValueName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.previousStore
        flag 1 (0x2L): viewModel.currentStore
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.currentStore.getValue() == null ? View.GONE : View.VISIBLE
        flag 5 (0x20L): viewModel.currentStore.getValue() == null ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.previousStore.getValue() == null ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.previousStore.getValue() == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
