/*
 * Fills FragmentRedeemPictureBinding's twelve view fields from the inflated root and keeps a
 * single dirty bit for the binding cycle. The static table maps each view id to a slot.
 * mapBindings uses it to fill thirteen slots: slot 0 is the root ConstraintLayout, and slots 1 to
 * 12 reach the superclass constructor in the same order as its parameters. With no variables or
 * observed fields, setVariable and onFieldChange refuse everything, and executeBindings only
 * clears the bit that invalidateAll set.
 */
package com.tordelio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordelio.R;

public class FragmentRedeemPictureBindingImpl extends FragmentRedeemPictureBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the superclass's parameter order; for example, receipt_focus_progress at
    // 10 is read back as bindings[10] and cast to ProgressBar, so a mismatch fails with a
    // ClassCastException during construction.
    sViewsWithIds.put(R.id.camera_preview, 1);
    sViewsWithIds.put(R.id.camera_previous, 2);
    sViewsWithIds.put(R.id.receipt_bottom_label, 3);
    sViewsWithIds.put(R.id.receipt_button_add_section, 4);
    sViewsWithIds.put(R.id.receipt_button_cancel, 5);
    sViewsWithIds.put(R.id.receipt_button_capture, 6);
    sViewsWithIds.put(R.id.receipt_button_capture_text, 7);
    sViewsWithIds.put(R.id.receipt_button_finish, 8);
    sViewsWithIds.put(R.id.receipt_button_retake, 9);
    sViewsWithIds.put(R.id.receipt_focus_progress, 10);
    sViewsWithIds.put(R.id.receipt_top_border, 11);
    sViewsWithIds.put(R.id.receipt_top_label, 12);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentRedeemPictureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the root plus the twelve views in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentRedeemPictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ProgressBar) bindings[10]
        , (android.view.View) bindings[11]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind before the constructor returns.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
