/*
 * Fills the view fields of FragmentRedeemOffersBinding and tracks one dirty bit; with no variables
 * or observed fields, a rebind only clears that bit. mapBindings walks root into ten slots using
 * the id table: slot 0 is the root ConstraintLayout, and slots 1 to 9 go to the superclass
 * constructor in table order. The constructor ends with invalidateAll, which sets the bit and
 * requests a rebind, and executeBindings resets it, so hasPendingBindings is true only between the
 * two.
 */
package com.tordelio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordelio.R;

public class FragmentRedeemOffersBindingImpl extends FragmentRedeemOffersBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each slot number must match the index cast in the private constructor: cart_badge at 3
    // arrives as bindings[3], a TextView.
    sViewsWithIds.put(R.id.active_offers_title, 1);
    sViewsWithIds.put(R.id.all_offers_progress, 2);
    sViewsWithIds.put(R.id.cart_badge, 3);
    sViewsWithIds.put(R.id.offers_list, 4);
    sViewsWithIds.put(R.id.redeem_offer_toolbar, 5);
    sViewsWithIds.put(R.id.toolbar_back, 6);
    sViewsWithIds.put(R.id.toolbar_cancel, 7);
    sViewsWithIds.put(R.id.view_cart_button, 8);
    sViewsWithIds.put(R.id.view_cart_view, 9);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, and any nonzero
   * value means a rebind is due.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentRedeemOffersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentRedeemOffersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ProgressBar) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.Button) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable id is accepted, so this returns false for any variable.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
