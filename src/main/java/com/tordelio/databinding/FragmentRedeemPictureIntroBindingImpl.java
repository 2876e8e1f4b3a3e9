/*
 * Fills FragmentRedeemPictureIntroBinding's nine view fields from one pass over the inflated root
 * and keeps one dirty bit. The static table gives each view id a slot number. mapBindings fills
 * ten slots: slot 0 is the root ConstraintLayout, and slots 1 to 9 are handed to the superclass
 * constructor in order. invalidateAll sets the bit and requests a rebind, executeBindings clears
 * it without touching any view, and hasPendingBindings reports whether it is set.
 */
package com.tordelio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordelio.R;

public class FragmentRedeemPictureIntroBindingImpl extends FragmentRedeemPictureIntroBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.next_button, 1);
    sViewsWithIds.put(R.id.receipt_list, 2);
    sViewsWithIds.put(R.id.receipt_subtitle, 3);
    sViewsWithIds.put(R.id.receipt_tips_subtitle, 4);
    sViewsWithIds.put(R.id.receipt_tips_title, 5);
    sViewsWithIds.put(R.id.receipt_title, 6);
    sViewsWithIds.put(R.id.retry_button, 7);
    // toolbar_back at 8 must meet bindings[8] cast to ImageView below; moving a slot here without
    // changing the cast list breaks construction.
    sViewsWithIds.put(R.id.toolbar_back, 8);
    sViewsWithIds.put(R.id.toolbar_cancel, 9);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * All ones until invalidateAll in the constructor replaces it with 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentRedeemPictureIntroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentRedeemPictureIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.Button) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.Button) bindings[9]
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so a change notification never dirties this binding.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
