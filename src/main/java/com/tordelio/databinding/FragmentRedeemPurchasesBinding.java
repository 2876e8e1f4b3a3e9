/*
 * Holds typed references to the purchases screen: a toolbar container with back, title and cancel
 * controls, a heading, a RecyclerView of purchase slices and a next button, along with the root
 * container exposed as parent. Static inflate overloads create the layout, and the bind overloads
 * wrap an existing view. Overloads without a component argument obtain DataBindingUtil's default
 * component and forward to the component-taking version, which passes the layout id to
 * ViewDataBinding. The view fields are final and are set only through the protected constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordelio.R;

public abstract class FragmentRedeemPurchasesBinding extends ViewDataBinding {
  @NonNull
  public final Button nextButton;

  /**
   * parent is filled from slot 0 of the concrete binding's array, which is the layout's root
   * ConstraintLayout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout parent;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView purchaseSlices;

  @NonNull
  public final TextView purchasesTitle;

  /**
   * The toolbar container is also exposed separately from its child views toolbarBack,
   * toolbarTitle and toolbarCancel.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout redeemSlicesToolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final Button toolbarCancel;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * FragmentRedeemPurchasesBindingImpl passes zero for _localFieldCount since nothing here is
   * observed. The view parameters must stay in the same order as the concrete constructor's
   * arguments.
   */
  protected FragmentRedeemPurchasesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button nextButton, ConstraintLayout parent,
      RecyclerView purchaseSlices, TextView purchasesTitle,
      ConstraintLayout redeemSlicesToolbar, ImageView toolbarBack, Button toolbarCancel,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.parent = parent;
    this.purchaseSlices = purchaseSlices;
    this.purchasesTitle = purchasesTitle;
    this.redeemSlicesToolbar = redeemSlicesToolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarCancel = toolbarCancel;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static FragmentRedeemPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. The tree attaches to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_redeem_purchases, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentRedeemPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the purchases layout by resource id and returns the binding associated with it.
    return ViewDataBinding.<FragmentRedeemPurchasesBinding>inflateInternal(inflater, R.layout.fragment_redeem_purchases, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRedeemPurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so the caller must place getRoot() into a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_redeem_purchases, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentRedeemPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot set to false keep the inflated tree detached.
    return ViewDataBinding.<FragmentRedeemPurchasesBinding>inflateInternal(inflater, R.layout.fragment_redeem_purchases, null, false, component);
  }

  public static FragmentRedeemPurchasesBinding bind(@NonNull View view) {
    // Wraps an already inflated purchases view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentRedeemPurchasesBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call resolves the binding for this layout id, and the cast narrows it to this
    // type.
    return (FragmentRedeemPurchasesBinding)bind(component, view, R.layout.fragment_redeem_purchases);
  }
}
