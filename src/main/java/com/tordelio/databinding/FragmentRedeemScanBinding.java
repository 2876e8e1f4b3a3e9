/*
 * Typed references to the scan screen's views, plus a bindable RedeemScanViewModel slot that the
 * concrete subclass reads to drive several views' visibility. setViewModel is abstract so the
 * subclass can both store the model and schedule a rebind. getViewModel returns whatever was
 * stored last, or null before any call. The inflate and bind overloads without a component use
 * DataBindingUtil's default component and forward to versions that pass the fragment_redeem_scan
 * layout id to ViewDataBinding.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordelio.R;
import com.tordelio.modules.viewmodels.RedeemScanViewModel;

public abstract class FragmentRedeemScanBinding extends ViewDataBinding {
  /**
   * FragmentRedeemScanBindingImpl sets the visibility of this view from the view model's
   * shouldShowItemsList on every binding pass, so a visibility set directly here can be
   * overwritten.
   */
  @NonNull
  public final TextView cartSuccessPendingPoints;

  @NonNull
  public final Button enterManuallyButton;

  /**
   * Shares the same bound visibility as cartSuccessPendingPoints and receiptSubtitle.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NestedScrollView listScrollview;

  @NonNull
  public final RecyclerView newProductList;

  @NonNull
  public final ConstraintLayout nextView;

  @NonNull
  public final TextView orText;

  @NonNull
  public final TextView receiptEmptyTitle;

  @NonNull
  public final TextView receiptNewProductsTitle;

  /**
   * Hidden when shouldShowItemsList is true and shown otherwise.
   */
  @NonNull
  public final TextView receiptSubtitle;

  @NonNull
  public final TextView receiptTitle;

  @NonNull
  public final ConstraintLayout redeemScanToolbar;

  @NonNull
  public final Button scanButton;

  /**
   * Bound to the opposite visibility of receiptSubtitle: shown only when shouldShowItemsList is
   * true.
   */
  @NonNull
  public final RecyclerView scannedItemsList;

  /**
   * Unlike skipScanned, this view has no bound visibility, so only code outside this binding
   * changes it.
   */
  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView skipMessageText;

  /**
   * Shares scannedItemsList's visibility, so it appears and disappears together with the list.
   */
  @NonNull
  public final TextView skipScanned;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final Button toolbarCancel;

  @Bindable
  protected RedeemScanViewModel mViewModel;

  /**
   * FragmentRedeemScanBindingImpl passes 1 for _localFieldCount, reserving the slot it uses to
   * observe the view model's LiveData.
   */
  protected FragmentRedeemScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cartSuccessPendingPoints, Button enterManuallyButton, ImageView imageView,
      NestedScrollView listScrollview, RecyclerView newProductList, ConstraintLayout nextView,
      TextView orText, TextView receiptEmptyTitle, TextView receiptNewProductsTitle,
      TextView receiptSubtitle, TextView receiptTitle, ConstraintLayout redeemScanToolbar,
      Button scanButton, RecyclerView scannedItemsList, TextView skipButton,
      TextView skipMessageText, TextView skipScanned, ImageView toolbarBack,
      Button toolbarCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cartSuccessPendingPoints = cartSuccessPendingPoints;
    this.enterManuallyButton = enterManuallyButton;
    this.imageView = imageView;
    this.listScrollview = listScrollview;
    this.newProductList = newProductList;
    this.nextView = nextView;
    this.orText = orText;
    this.receiptEmptyTitle = receiptEmptyTitle;
    this.receiptNewProductsTitle = receiptNewProductsTitle;
    this.receiptSubtitle = receiptSubtitle;
    this.receiptTitle = receiptTitle;
    this.redeemScanToolbar = redeemScanToolbar;
    this.scanButton = scanButton;
    this.scannedItemsList = scannedItemsList;
    this.skipButton = skipButton;
    this.skipMessageText = skipMessageText;
    this.skipScanned = skipScanned;
    this.toolbarBack = toolbarBack;
    this.toolbarCancel = toolbarCancel;
  }

  /**
   * Implementations must store the model and request a rebind so the bound visibilities follow the
   * new model.
   */
  public abstract void setViewModel(@Nullable RedeemScanViewModel viewModel);

  @Nullable
  public RedeemScanViewModel getViewModel() {
    // Returns null until setViewModel has been called.
    return mViewModel;
  }

  @NonNull
  public static FragmentRedeemScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. The tree attaches to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_redeem_scan, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentRedeemScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the scan layout by id and returns its binding. The view model stays null until it
    // is set.
    return ViewDataBinding.<FragmentRedeemScanBinding>inflateInternal(inflater, R.layout.fragment_redeem_scan, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRedeemScanBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so the caller must attach getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_redeem_scan, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentRedeemScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot set to false keep the inflated tree detached.
    return ViewDataBinding.<FragmentRedeemScanBinding>inflateInternal(inflater, R.layout.fragment_redeem_scan, null, false, component);
  }

  public static FragmentRedeemScanBinding bind(@NonNull View view) {
    // Wraps an existing scan view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentRedeemScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call resolves the binding for this layout id, and the cast narrows it to this
    // type.
    return (FragmentRedeemScanBinding)bind(component, view, R.layout.fragment_redeem_scan);
  }
}
