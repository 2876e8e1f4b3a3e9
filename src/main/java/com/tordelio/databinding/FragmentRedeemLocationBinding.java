/*
 * Declares the binding type for the redeem location screen. It keeps one final reference per id'd
 * view in the layout, plus a bindable view model slot that the concrete subclass fills and
 * observes. Callers get an instance from the inflate overloads, which inflate
 * fragment_redeem_location and bind it in one step, or from bind on a view already inflated from
 * that layout. The overloads without a component pass DataBindingUtil's default component and
 * delegate to the deprecated component-taking versions, which are the only ones that call into
 * ViewDataBinding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordelio.R;
import com.tordelio.modules.viewmodels.RedeemLocationViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentRedeemLocationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView cancelSearch;

  @NonNull
  public final Button confirmButton;

  /**
   * Typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View defaultNoGeolocView;

  @NonNull
  public final RecyclerView nearbyStoreRecyclerview;

  @NonNull
  public final TextView nearbyStoreTitle;

  @NonNull
  public final ConstraintLayout nextView;

  @NonNull
  public final TextView notCertifiedText;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final ConstraintLayout previousStore;

  @NonNull
  public final TextView previousStoreTitle;

  @NonNull
  public final ConstraintLayout redeemLocationToolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout scrollingView;

  @NonNull
  public final ConstraintLayout searchArea;

  @NonNull
  public final TextView searchEmptyText;

  @NonNull
  public final Guideline searchGuideline;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final RecyclerView searchStoresList;

  @NonNull
  public final ConstraintLayout selectedStore;

  @NonNull
  public final TextView selectedStoreAddress;

  @NonNull
  public final ConstraintLayout selectedStoreBackground;

  @NonNull
  public final ImageView selectedStoreImage;

  @NonNull
  public final TextView selectedStoreName;

  @NonNull
  public final TextView selectedTitle;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final ImageView storeImage;

  @NonNull
  public final ConstraintLayout storeText;

  @NonNull
  public final Button toolbarCancel;

  @NonNull
  public final TextView welcomeSelectedStoreAddress;

  @NonNull
  public final TextView welcomeSelectedStoreName;

  @NonNull
  public final TextView welcomeTitle;

  @Bindable
  protected RedeemLocationViewModel mViewModel;

  /**
   * Only stores the views it is handed; the subclass passes each one from its mapped bindings
   * array. _localFieldCount tells the base class how many observable slots the subclass will
   * register.
   */
  protected FragmentRedeemLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancel, TextView cancelSearch, Button confirmButton, View defaultNoGeolocView,
      RecyclerView nearbyStoreRecyclerview, TextView nearbyStoreTitle, ConstraintLayout nextView,
      TextView notCertifiedText, ConstraintLayout parent, ConstraintLayout previousStore,
      TextView previousStoreTitle, ConstraintLayout redeemLocationToolbar,
      NestedScrollView scrollView, ConstraintLayout scrollingView, ConstraintLayout searchArea,
      TextView searchEmptyText, Guideline searchGuideline, TextInputEditText searchInput,
      RecyclerView searchStoresList, ConstraintLayout selectedStore, TextView selectedStoreAddress,
      ConstraintLayout selectedStoreBackground, ImageView selectedStoreImage,
      TextView selectedStoreName, TextView selectedTitle, TextView skipButton,
      ImageView storeImage, ConstraintLayout storeText, Button toolbarCancel,
      TextView welcomeSelectedStoreAddress, TextView welcomeSelectedStoreName,
      TextView welcomeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.cancelSearch = cancelSearch;
    this.confirmButton = confirmButton;
    this.defaultNoGeolocView = defaultNoGeolocView;
    this.nearbyStoreRecyclerview = nearbyStoreRecyclerview;
    this.nearbyStoreTitle = nearbyStoreTitle;
    this.nextView = nextView;
    this.notCertifiedText = notCertifiedText;
    this.parent = parent;
    this.previousStore = previousStore;
    this.previousStoreTitle = previousStoreTitle;
    this.redeemLocationToolbar = redeemLocationToolbar;
    this.scrollView = scrollView;
    this.scrollingView = scrollingView;
    this.searchArea = searchArea;
    this.searchEmptyText = searchEmptyText;
    this.searchGuideline = searchGuideline;
    this.searchInput = searchInput;
    this.searchStoresList = searchStoresList;
    this.selectedStore = selectedStore;
    this.selectedStoreAddress = selectedStoreAddress;
    this.selectedStoreBackground = selectedStoreBackground;
    this.selectedStoreImage = selectedStoreImage;
    this.selectedStoreName = selectedStoreName;
    this.selectedTitle = selectedTitle;
    this.skipButton = skipButton;
    this.storeImage = storeImage;
    this.storeText = storeText;
    this.toolbarCancel = toolbarCancel;
    this.welcomeSelectedStoreAddress = welcomeSelectedStoreAddress;
    this.welcomeSelectedStoreName = welcomeSelectedStoreName;
    this.welcomeTitle = welcomeTitle;
  }

  /**
   * The subclass implementation stores the model, marks it dirty and schedules a rebind. Passing
   * null makes both store sections show their empty state on the next pass.
   */
  public abstract void setViewModel(@Nullable RedeemLocationViewModel viewModel);

  @Nullable
  public RedeemLocationViewModel getViewModel() {
    // Returns the last value given to setViewModel, or null if it was never called.
    return mViewModel;
  }

  @NonNull
  public static FragmentRedeemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, parent is used only to resolve the root's layout params, and
    // the root is not added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRedeemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast to FragmentRedeemLocationBinding holds only because the layout id passed here is
    // this binding's own layout.
    return ViewDataBinding.<FragmentRedeemLocationBinding>inflateInternal(inflater, R.layout.fragment_redeem_location, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentRedeemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRedeemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's XML layout params are not resolved against any container.
    return ViewDataBinding.<FragmentRedeemLocationBinding>inflateInternal(inflater, R.layout.fragment_redeem_location, null, false, component);
  }

  public static FragmentRedeemLocationBinding bind(@NonNull View view) {
    // Expects view to be the root of a tree inflated from fragment_redeem_location.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRedeemLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind chooses the binding class from the layout id, and the cast relies on that id
    // being this layout's.
    return (FragmentRedeemLocationBinding)bind(component, view, R.layout.fragment_redeem_location);
  }
}
