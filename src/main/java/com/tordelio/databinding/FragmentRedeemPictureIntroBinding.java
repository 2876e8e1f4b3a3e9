/*
 * Gives the nine views of fragment_redeem_picture_intro as public final fields, plus static
 * factories that inflate that layout or bind an already inflated view. The constructor stores each
 * view argument in its field, and subclasses supply them in parameter order. The inflate overloads
 * without a component fall through to the deprecated one with DataBindingUtil's default component,
 * and that one calls ViewDataBinding.inflateInternal with the layout id.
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
 * Binding for fragment_redeem_picture_intro: no variables, only the views with ids.
 */
public abstract class FragmentRedeemPictureIntroBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button nextButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView receiptList;

  @NonNull
  public final android.widget.TextView receiptSubtitle;

  @NonNull
  public final android.widget.TextView receiptTipsSubtitle;

  @NonNull
  public final android.widget.TextView receiptTipsTitle;

  @NonNull
  public final android.widget.TextView receiptTitle;

  @NonNull
  public final android.widget.Button retryButton;

  @NonNull
  public final android.widget.ImageView toolbarBack;

  @NonNull
  public final android.widget.Button toolbarCancel;

  /**
   * The nine view arguments are positional: swapping two of the same type, such as nextButton and
   * retryButton, still compiles but leaves each field holding the other view.
   */
  protected FragmentRedeemPictureIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button nextButton, androidx.recyclerview.widget.RecyclerView receiptList, android.widget.TextView receiptSubtitle, android.widget.TextView receiptTipsSubtitle, android.widget.TextView receiptTipsTitle, android.widget.TextView receiptTitle, android.widget.Button retryButton, android.widget.ImageView toolbarBack, android.widget.Button toolbarCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.receiptList = receiptList;
    this.receiptSubtitle = receiptSubtitle;
    this.receiptTipsSubtitle = receiptTipsSubtitle;
    this.receiptTipsTitle = receiptTipsTitle;
    this.receiptTitle = receiptTitle;
    this.retryButton = retryButton;
    this.toolbarBack = toolbarBack;
    this.toolbarCancel = toolbarCancel;
  }

  @NonNull
  public static FragmentRedeemPictureIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedeemPictureIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRedeemPictureIntroBinding>inflateInternal(inflater, R.layout.fragment_redeem_picture_intro, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRedeemPictureIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the root itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRedeemPictureIntroBinding bind(@NonNull View view) {
    // The layout id is fixed to fragment_redeem_picture_intro for the lookup, and the result is
    // cast to this class.
    return (FragmentRedeemPictureIntroBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_redeem_picture_intro);
  }
}
