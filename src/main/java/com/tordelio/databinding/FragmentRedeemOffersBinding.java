/*
 * Holds typed references to the views of the redeem offers layout and carries no bound variables.
 * Callers get an instance from the inflate overloads, which inflate fragment_redeem_offers and
 * bind it, or from bind on a view already inflated from that layout. Overloads without a component
 * pass DataBindingUtil's default component and delegate to the deprecated component-taking
 * versions.
 */
package com.tordelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordelio.R;

public abstract class FragmentRedeemOffersBinding extends ViewDataBinding {
  @NonNull
  public final TextView activeOffersTitle;

  @NonNull
  public final ProgressBar allOffersProgress;

  @NonNull
  public final TextView cartBadge;

  @NonNull
  public final RecyclerView offersList;

  @NonNull
  public final ConstraintLayout redeemOfferToolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final Button toolbarCancel;

  @NonNull
  public final TextView viewCartButton;

  @NonNull
  public final ConstraintLayout viewCartView;

  /**
   * Only stores the views it is handed, and there is no view model field for a subclass to fill.
   * _localFieldCount tells the base class how many observable slots a subclass will register.
   */
  protected FragmentRedeemOffersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activeOffersTitle, ProgressBar allOffersProgress, TextView cartBadge,
      RecyclerView offersList, ConstraintLayout redeemOfferToolbar, ImageView toolbarBack,
      Button toolbarCancel, TextView viewCartButton, ConstraintLayout viewCartView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeOffersTitle = activeOffersTitle;
    this.allOffersProgress = allOffersProgress;
    this.cartBadge = cartBadge;
    this.offersList = offersList;
    this.redeemOfferToolbar = redeemOfferToolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarCancel = toolbarCancel;
    this.viewCartButton = viewCartButton;
    this.viewCartView = viewCartView;
  }

  @NonNull
  public static FragmentRedeemOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, parent only supplies layout params, and the root is not added
    // to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRedeemOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast to FragmentRedeemOffersBinding holds only because the layout id passed is this
    // binding's own layout.
    return ViewDataBinding.<FragmentRedeemOffersBinding>inflateInternal(inflater, R.layout.fragment_redeem_offers, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentRedeemOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRedeemOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's XML layout params are not resolved against any container.
    return ViewDataBinding.<FragmentRedeemOffersBinding>inflateInternal(inflater, R.layout.fragment_redeem_offers, null, false, component);
  }

  public static FragmentRedeemOffersBinding bind(@NonNull View view) {
    // Expects view to be the root of a tree inflated from fragment_redeem_offers.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRedeemOffersBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind chooses the binding class from the layout id, and the cast relies on that id
    // being this layout's.
    return (FragmentRedeemOffersBinding)bind(component, view, R.layout.fragment_redeem_offers);
  }
}
