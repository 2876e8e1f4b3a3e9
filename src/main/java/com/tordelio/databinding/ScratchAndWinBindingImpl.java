/*
 * Binds the scratch-and-win screen's view model to three views, so that errorView, the progress
 * bar and the card always show the state of the model's showError and showLoading observable
 * booleans. setViewModel, the observable listeners (onFieldChange) and invalidateAll only set bits
 * in mDirtyFlags and ask for a rebind. executeBindings later takes those bits, reads the
 * observables, and calls setVisibility only on views whose inputs changed. The error view follows
 * showError, the progress bar follows showLoading, and the card is visible only when neither is
 * true. The 0x1/0x2/0x4/0x8 bits mean showLoading, showError, viewModel and a full invalidate, as
 * the flag mapping at the end lists.
 */
package com.tordelio.databinding;

import android.view.View;

import com.tordelio.R;

public class ScratchAndWinBindingImpl extends ScratchAndWinBinding {

    /**
     * Null because the layout has no included layouts to map.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slots 4 to 16 of the bindings array; slots 0 to 3 are views with binding
     * expressions and are found by tag, not id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.toolbar_back, 5);
        sViewsWithIds.put(R.id.toolbar_points, 6);
        sViewsWithIds.put(R.id.toolbar_caps, 7);
        sViewsWithIds.put(R.id.title_text, 8);
        sViewsWithIds.put(R.id.body_text, 9);
        sViewsWithIds.put(R.id.error_image, 10);
        sViewsWithIds.put(R.id.error_text, 11);
        sViewsWithIds.put(R.id.logo_guide, 12);
        sViewsWithIds.put(R.id.golden_caps_amount, 13);
        sViewsWithIds.put(R.id.comeback_text, 14);
        sViewsWithIds.put(R.id.scratch_view, 15);
        sViewsWithIds.put(R.id.tordelio_logo, 16);
    }
    // views
    private final androidx.cardview.widget.CardView mboundView3;
    /**
     * Root of the layout, slot 0; only its binding tag is cleared.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Progress bar in slot 2, shown only while showLoading is true.
     */
    private final android.widget.ProgressBar mboundView2;

    public ScratchAndWinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 is the size of the bindings array, one slot for each index from 0 to 16 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ScratchAndWinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable fields this binding listens to: slot 0 is showLoading
        // and slot 1 is showError, matching the updateRegistration calls and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (com.tordelio.modules.tools.ScratchView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that mapBindings used to find the expression-bound views, once their
        // references are stored.
        this.errorView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets all three visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 makes every mask test below (0xd, 0xe, 0xf) pass, so a full pass updates all
                // views whatever the other bits are.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is still waiting for executeBindings to consume it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 (the view model) is known; any other id leaves the binding unchanged
        // and returns false.
        if (1 == variableId) {
            setViewModel((com.tordelio.modules.viewmodels.ScratchAndWinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.tordelio.modules.viewmodels.ScratchAndWinViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is part of all three masks, so a new view model refreshes every view and
            // moves the listeners to its observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is showLoading and 1 is
        // showError; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowError((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(androidx.databinding.ObservableBoolean ViewModelShowLoading, int fieldId) {
        // Only fieldId 0 marks the binding dirty; for other field ids it returns false and no
        // rebind is asked for.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowError(androidx.databinding.ObservableBoolean ViewModelShowError, int fieldId) {
        // Same rule as for showLoading, but sets bit 0x2, which the 0xe (error view) and 0xf
        // (card) masks test.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tordelio.modules.viewmodels.ScratchAndWinViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelShowLoading = null;
        androidx.databinding.ObservableBoolean viewModelShowError = null;
        boolean viewModelShowLoadingGet = false;
        boolean viewModelShowErrorGet = false;
        // Starts true, but it is only read when the 0xf test below passes, and in that case it is
        // assigned first.
        boolean viewModelShowErrorOrShowLoading = true;
        int viewModelShowLoadingViewVISIBLEViewGONE = 0;
        int viewModelShowErrorViewVISIBLEViewGONE = 0;
        int viewModelShowErrorOrShowLoadingViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is showLoading, viewModel or full invalidate: the inputs of the progress
                // bar.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.showLoading
                            viewModelShowLoading = viewModel.getShowLoading();
                        }
                        // Points listener slot 0 at the current showLoading observable, so changes
                        // to that object call onFieldChange with localFieldId 0.
                        updateRegistration(0, viewModelShowLoading);


                        // A null view model or observable leaves the value false, so the progress
                        // bar goes GONE.
                        if (viewModelShowLoading != null) {
                            // read viewModel.showLoading.get()
                            viewModelShowLoadingGet = viewModelShowLoading.get();
                        }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelShowLoadingGet) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read viewModel.showLoading.get() ? View.VISIBLE : View.GONE
                        viewModelShowLoadingViewVISIBLEViewGONE = ((viewModelShowLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                        // showError is read on any dirty bit because the card needs it even when
                        // only showLoading changed.
                        if (viewModel != null) {
                            // read viewModel.showError
                            viewModelShowError = viewModel.getShowError();
                        }
                        updateRegistration(1, viewModelShowError);


                        if (viewModelShowError != null) {
                            // read viewModel.showError.get()
                            viewModelShowErrorGet = viewModelShowError.get();
                        }
                    if((dirtyFlags & 0xfL) != 0) {
                        if(viewModelShowErrorGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    if((dirtyFlags & 0xeL) != 0) {
                        if(viewModelShowErrorGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                // Only computed for the error view's inputs (0xe: showError, viewModel or full).
                if((dirtyFlags & 0xeL) != 0) {
                    // read viewModel.showError.get() ? View.VISIBLE : View.GONE
                    viewModelShowErrorViewVISIBLEViewGONE = ((viewModelShowErrorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // showLoading is only needed for the card when showError is false
        if ((dirtyFlags & 0x40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoading
                        viewModelShowLoading = viewModel.getShowLoading();
                    }
                    updateRegistration(0, viewModelShowLoading);


                    if (viewModelShowLoading != null) {
                        // read viewModel.showLoading.get()
                        viewModelShowLoadingGet = viewModelShowLoading.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelShowLoadingGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        // The card's value is computed on any of the four input bits, using whichever loading
        // value was read above.
        if ((dirtyFlags & 0xfL) != 0) {

                // read viewModel.showError.get() || viewModel.showLoading.get()
                viewModelShowErrorOrShowLoading = ((viewModelShowErrorGet) ? (true) : (viewModelShowLoadingGet));
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelShowErrorOrShowLoading) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read (viewModel.showError.get() || viewModel.showLoading.get()) ? View.GONE : View.VISIBLE
                viewModelShowErrorOrShowLoadingViewGONEViewVISIBLE = ((viewModelShowErrorOrShowLoading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Each view is updated only when its own mask matches. A pure showLoading change (0x1)
        // leaves the error view alone, because 0xe & 0x1 is 0.
        if ((dirtyFlags & 0xeL) != 0) {

            this.errorView.setVisibility(viewModelShowErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView2.setVisibility(viewModelShowLoadingViewVISIBLEViewGONE);
        }
        // With error false and loading false the card is VISIBLE. If either is true it is GONE.
        if ((dirtyFlags & 0xfL) != 0) {

            this.mboundView3.setVisibility(viewModelShowErrorOrShowLoadingViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLoading
        flag 1 (0x2L): viewModel.showError
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.showLoading.get() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.showLoading.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.showError.get() || viewModel.showLoading.get()
        flag 7 (0x80L): viewModel.showError.get() || viewModel.showLoading.get()
        flag 8 (0x100L): (viewModel.showError.get() || viewModel.showLoading.get()) ? View.GONE : View.VISIBLE
        flag 9 (0x200L): (viewModel.showError.get() || viewModel.showLoading.get()) ? View.GONE : View.VISIBLE
        flag 10 (0x400L): viewModel.showError.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.showError.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
