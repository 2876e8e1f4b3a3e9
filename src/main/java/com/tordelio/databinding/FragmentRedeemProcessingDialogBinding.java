/*
 * Holds the single view of fragment_redeem_processing_dialog, its cancel Button, and the static
 * factories that produce a binding for that layout. The inflate overloads without a component
 * supply DataBindingUtil's default component to the deprecated overload, which inflates through
 * ViewDataBinding.inflateInternal. bind wraps an already inflated root of the same layout.
 */
package com.tordelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordelio.R;

/**
 * Binding for fragment_redeem_processing_dialog: no variables, only the views with ids.
 */
public abstract class FragmentRedeemProcessingDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button dialogButtonCancel;

  protected FragmentRedeemProcessingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button dialogButtonCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogButtonCancel = dialogButtonCancel;
  }

  @NonNull
  public static FragmentRedeemProcessingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedeemProcessingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRedeemProcessingDialogBinding>inflateInternal(inflater, R.layout.fragment_redeem_processing_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRedeemProcessingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false: the root stays detached until the caller adds it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRedeemProcessingDialogBinding bind(@NonNull View view) {
    // The cast assumes the binding found for the view belongs to this layout, whose id is passed
    // to the lookup.
    return (FragmentRedeemProcessingDialogBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_redeem_processing_dialog);
  }
}
