/*
 * Exposes the twelve views of fragment_redeem_picture as public final fields and gives static
 * inflate and bind entry points that return the concrete binding. A subclass supplies the views
 * through the constructor in a fixed order, and each is stored in the field of the same name. Both
 * inflate overloads without a component pass DataBindingUtil's default component to the deprecated
 * four-argument overload, which inflates the layout through ViewDataBinding.inflateInternal.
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
 * Binding for fragment_redeem_picture: no variables, only the views with ids.
 */
public abstract class FragmentRedeemPictureBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout cameraPreview;

  @NonNull
  public final android.widget.ImageView cameraPrevious;

  @NonNull
  public final android.widget.TextView receiptBottomLabel;

  /**
   * Typed as a plain View, as is receiptTopBorder, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final android.view.View receiptButtonAddSection;

  @NonNull
  public final android.widget.TextView receiptButtonCancel;

  @NonNull
  public final android.widget.ImageView receiptButtonCapture;

  @NonNull
  public final android.widget.TextView receiptButtonCaptureText;

  @NonNull
  public final android.widget.TextView receiptButtonFinish;

  @NonNull
  public final android.widget.TextView receiptButtonRetake;

  @NonNull
  public final android.widget.ProgressBar receiptFocusProgress;

  @NonNull
  public final android.view.View receiptTopBorder;

  @NonNull
  public final android.widget.TextView receiptTopLabel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. Callers pass the twelve views by
   * position, so two swapped TextViews would still compile but leave each field holding the other
   * view.
   */
  protected FragmentRedeemPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout cameraPreview, android.widget.ImageView cameraPrevious, android.widget.TextView receiptBottomLabel, android.view.View receiptButtonAddSection, android.widget.TextView receiptButtonCancel, android.widget.ImageView receiptButtonCapture, android.widget.TextView receiptButtonCaptureText, android.widget.TextView receiptButtonFinish, android.widget.TextView receiptButtonRetake, android.widget.ProgressBar receiptFocusProgress, android.view.View receiptTopBorder, android.widget.TextView receiptTopLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreview = cameraPreview;
    this.cameraPrevious = cameraPrevious;
    this.receiptBottomLabel = receiptBottomLabel;
    this.receiptButtonAddSection = receiptButtonAddSection;
    this.receiptButtonCancel = receiptButtonCancel;
    this.receiptButtonCapture = receiptButtonCapture;
    this.receiptButtonCaptureText = receiptButtonCaptureText;
    this.receiptButtonFinish = receiptButtonFinish;
    this.receiptButtonRetake = receiptButtonRetake;
    this.receiptFocusProgress = receiptFocusProgress;
    this.receiptTopBorder = receiptTopBorder;
    this.receiptTopLabel = receiptTopLabel;
  }

  @NonNull
  public static FragmentRedeemPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedeemPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRedeemPictureBinding>inflateInternal(inflater, R.layout.fragment_redeem_picture, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRedeemPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated root is left detached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRedeemPictureBinding bind(@NonNull View view) {
    // The lookup is made with this layout's id, so the view given should be the root of a
    // fragment_redeem_picture inflation; the result is cast to this type.
    return (FragmentRedeemPictureBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_redeem_picture);
  }
}
