/*
 * Exposes the views of the product-not-found dialog layout as typed final fields, and offers
 * static methods that either inflate that layout or wrap a view tree that is already inflated.
 * Each inflate or bind overload without a component argument gets DataBindingUtil's default
 * component and forwards to the overload that takes one. That overload hands the layout resource
 * id to ViewDataBinding. The concrete subclass passes the located views into the protected
 * constructor, so every field is set exactly once.
 */
package com.tordelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordelio.R;

public abstract class FragmentRedeemProductNotFoundDialogBinding extends ViewDataBinding {
  /**
   * The constructor assigns each view field once, from the views found in the inflated layout, and
   * never reassigns it.
   */
  @NonNull
  public final TextView dialogAddProductText;

  @NonNull
  public final Button dialogButtonAddProduct;

  @NonNull
  public final Button dialogButtonCancel;

  @NonNull
  public final TextView dialogSubtitle;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView imageProduct;

  /**
   * A Guideline only gives other views in the ConstraintLayout a position to constrain against; it
   * draws nothing.
   */
  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final TextView scannerMissingPointsValue;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve.
   * FragmentRedeemProductNotFoundDialogBindingImpl passes zero because this layout observes
   * nothing.
   */
  protected FragmentRedeemProductNotFoundDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dialogAddProductText, Button dialogButtonAddProduct,
      Button dialogButtonCancel, TextView dialogSubtitle, TextView dialogTitle,
      ImageView imageProduct, Guideline middleGuideline, TextView scannerMissingPointsValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogAddProductText = dialogAddProductText;
    this.dialogButtonAddProduct = dialogButtonAddProduct;
    this.dialogButtonCancel = dialogButtonCancel;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogTitle = dialogTitle;
    this.imageProduct = imageProduct;
    this.middleGuideline = middleGuideline;
    this.scannerMissingPointsValue = scannerMissingPointsValue;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root. When root is null no parent
   * layout params are applied and the view is not attached.
   */
  @NonNull
  public static FragmentRedeemProductNotFoundDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_redeem_product_not_found_dialog, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentRedeemProductNotFoundDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout by its resource id and returns the binding created for
    // it. The type parameter narrows that result to this class.
    return ViewDataBinding.<FragmentRedeemProductNotFoundDialogBinding>inflateInternal(inflater, R.layout.fragment_redeem_product_not_found_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRedeemProductNotFoundDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the result is detached, and the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_redeem_product_not_found_dialog, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentRedeemProductNotFoundDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot set to false give a detached tree, the same as the
    // single-argument inflate.
    return ViewDataBinding.<FragmentRedeemProductNotFoundDialogBinding>inflateInternal(inflater, R.layout.fragment_redeem_product_not_found_dialog, null, false, component);
  }

  public static FragmentRedeemProductNotFoundDialogBinding bind(@NonNull View view) {
    // Binds to an existing view built from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentRedeemProductNotFoundDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call resolves a binding for the given layout id, and the cast narrows it to
    // this type.
    return (FragmentRedeemProductNotFoundDialogBinding)bind(component, view, R.layout.fragment_redeem_product_not_found_dialog);
  }
}
