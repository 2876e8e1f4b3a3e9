/*
 * Holds typed, final references to six views of the R.layout.adapter_redeem_offers layout: the
 * offer image, name, description, points button, plus button and a Lottie animation. An instance
 * comes either from inflating the layout through an inflate overload or from wrapping an already
 * inflated view with bind. Both routes end in ViewDataBinding, which returns the concrete binding
 * for this layout. The overloads without a component argument pass DataBindingUtil's default
 * component on to the ones that take one.
 */
package com.tordelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tordelio.R;

public abstract class AdapterRedeemOffersBinding extends ViewDataBinding {

    public final ImageView cartItemPlusButton;

    public final TextView offerDescription;

    public final ImageView offerImage;

    public final TextView offerName;

    public final AppCompatButton offerPoints;

    public final LottieAnimationView successAdd;

    /**
     * Subclasses call this with views already found in the inflated row; each is stored once and
     * cannot be reassigned.
     */
    protected AdapterRedeemOffersBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView cartItemPlusButton, TextView offerDescription, ImageView offerImage,
            TextView offerName, AppCompatButton offerPoints, LottieAnimationView successAdd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cartItemPlusButton = cartItemPlusButton;
        this.offerDescription = offerDescription;
        this.offerImage = offerImage;
        this.offerName = offerName;
        this.offerPoints = offerPoints;
        this.successAdd = successAdd;
    }

    /**
     * When attachToRoot is false the parent only supplies layout parameters, which lets a list
     * adapter inflate a row and leave attaching it to the list.
     */
    public static AdapterRedeemOffersBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterRedeemOffersBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return ViewDataBinding.<AdapterRedeemOffersBinding>inflateInternal(inflater, R.layout.adapter_redeem_offers, root, attachToRoot, component);
    }

    public static AdapterRedeemOffersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterRedeemOffersBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<AdapterRedeemOffersBinding>inflateInternal(inflater, R.layout.adapter_redeem_offers, null, false, component);
    }

    /**
     * The view must have been inflated from R.layout.adapter_redeem_offers, because the lookup
     * below is keyed to that layout.
     */
    public static AdapterRedeemOffersBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterRedeemOffersBinding bind(View view, Object component) {
        return (AdapterRedeemOffersBinding)bind(component, view, R.layout.adapter_redeem_offers);
    }
}
