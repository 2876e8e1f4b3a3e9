/*
 * Wraps the redeem checkout layout in a binding object that holds typed references to its views
 * but binds no data to them. The static table gives each view id a slot in the array that
 * mapBindings fills from the inflated tree, with slot 0 kept for the root layout. The private
 * constructor casts those slots into the order the superclass constructor expects. A binding pass
 * only resets the single dirty flag, so invalidateAll followed by executeBindings changes no view.
 */
package com.tordelio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentRedeemCheckoutBindingImpl extends FragmentRedeemCheckoutBinding {

    /**
     * Null because the layout includes no sub-layouts, so mapBindings has no nested bindings to
     * build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are indices into the bindings array. The indices run from 1
        // to 33, and 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tordelio.R.id.redeem_review_toolbar, 1);
        sViewsWithIds.put(com.tordelio.R.id.toolbar, 2);
        sViewsWithIds.put(com.tordelio.R.id.title, 3);
        sViewsWithIds.put(com.tordelio.R.id.toolbar_cancel, 4);
        sViewsWithIds.put(com.tordelio.R.id.promo_code, 5);
        sViewsWithIds.put(com.tordelio.R.id.cart_promo_code_title_layout, 6);
        sViewsWithIds.put(com.tordelio.R.id.cart_promo_chevron, 7);
        sViewsWithIds.put(com.tordelio.R.id.cart_promo_code_input_layout, 8);
        sViewsWithIds.put(com.tordelio.R.id.cart_promo_code_input, 9);
        sViewsWithIds.put(com.tordelio.R.id.cart_apply_promocode_button, 10);
        sViewsWithIds.put(com.tordelio.R.id.cart_promo_success_checkmark, 11);
        sViewsWithIds.put(com.tordelio.R.id.store_section, 12);
        sViewsWithIds.put(com.tordelio.R.id.store_section_title, 13);
        sViewsWithIds.put(com.tordelio.R.id.selected_store_image, 14);
        sViewsWithIds.put(com.tordelio.R.id.selected_store_name, 15);
        sViewsWithIds.put(com.tordelio.R.id.selected_store_address, 16);
        sViewsWithIds.put(com.tordelio.R.id.redeem_section, 17);
        sViewsWithIds.put(com.tordelio.R.id.offers, 18);
        sViewsWithIds.put(com.tordelio.R.id.offers_title, 19);
        sViewsWithIds.put(com.tordelio.R.id.offers_list, 20);
        sViewsWithIds.put(com.tordelio.R.id.products, 21);
        sViewsWithIds.put(com.tordelio.R.id.products_title, 22);
        sViewsWithIds.put(com.tordelio.R.id.product_list, 23);
        sViewsWithIds.put(com.tordelio.R.id.new_products, 24);
        sViewsWithIds.put(com.tordelio.R.id.new_products_title, 25);
        sViewsWithIds.put(com.tordelio.R.id.new_product_list, 26);
        sViewsWithIds.put(com.tordelio.R.id.summary_section, 27);
        sViewsWithIds.put(com.tordelio.R.id.summary_title, 28);
        sViewsWithIds.put(com.tordelio.R.id.point_total_title, 29);
        sViewsWithIds.put(com.tordelio.R.id.total_points, 30);
        sViewsWithIds.put(com.tordelio.R.id.cap_total_title, 31);
        sViewsWithIds.put(com.tordelio.R.id.total_caps, 32);
        sViewsWithIds.put(com.tordelio.R.id.send_button, 33);
    }
    /**
     * The root is kept in its own field because the superclass fields cover only the children
     * mapped by id.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentRedeemCheckoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 34 must stay one more than the largest index in sViewsWithIds (33), or mapBindings
        // would have no slot for the last view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentRedeemCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to track. Each cast must match
        // the view type at that slot, and the argument order must match the superclass parameters.
        // For example, slot 31 is passed first and slot 30 last, so reordering would store views
        // in the wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[31]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Button) bindings[33]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout left on the root, and setRootTag then attaches this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the only dirty bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses plain assignment rather than OR, so any earlier bits are replaced by the
                // single bit 0x1.
                mDirtyFlags = 0x1L;
        }
        // The flag is written under the lock before the rebind is requested, so the scheduled pass
        // sees it as pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a concurrent invalidateAll or
        // executeBindings is seen whole.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to copy into views, so a pass only zeroes the flags, and
        // hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
