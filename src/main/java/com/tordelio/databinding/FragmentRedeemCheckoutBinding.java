/*
 * Holds typed, final references to the 33 identified views of the
 * R.layout.fragment_redeem_checkout layout. Among them are a toolbar with back and cancel
 * controls, a store section, three RecyclerViews for products, new products and offers, a promo
 * code block, summary totals and a send Button. Callers get an instance by inflating the layout
 * with an inflate overload or by wrapping an existing tree with bind. Every path ends in
 * ViewDataBinding, and the overloads without a component use DataBindingUtil's default one. The
 * fields are set only in the protected constructor and cannot change afterwards.
 */
package com.tordelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordelio.R;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentRedeemCheckoutBinding extends ViewDataBinding {

    public final TextView capTotalTitle;

    /**
     * A Button here, while the active-offers binding declares a field of the same name as a
     * TextView.
     */
    public final Button cartApplyPromocodeButton;

    public final ImageView cartPromoChevron;

    public final TextInputEditText cartPromoCodeInput;

    public final ConstraintLayout cartPromoCodeInputLayout;

    public final LinearLayout cartPromoCodeTitleLayout;

    public final ImageView cartPromoSuccessCheckmark;

    /**
     * newProductList, offersList and productList are the three RecyclerViews; each stays empty
     * until the caller gives it a layout manager and an adapter.
     */
    public final RecyclerView newProductList;

    public final ConstraintLayout newProducts;

    public final TextView newProductsTitle;

    public final ConstraintLayout offers;

    public final RecyclerView offersList;

    public final TextView offersTitle;

    public final TextView pointTotalTitle;

    public final RecyclerView productList;

    public final ConstraintLayout products;

    public final TextView productsTitle;

    public final ConstraintLayout promoCode;

    public final ConstraintLayout redeemReviewToolbar;

    public final ConstraintLayout redeemSection;

    public final TextView selectedStoreAddress;

    public final TextView selectedStoreName;

    public final Button sendButton;

    public final ImageView storeImage;

    public final ConstraintLayout storeSection;

    public final TextView storeSectionTitle;

    public final ConstraintLayout summarySection;

    public final TextView summaryTitle;

    public final TextView title;

    /**
     * toolbarBack is an ImageView and toolbarCancel a Button, so their click handling is attached
     * to different view types.
     */
    public final ImageView toolbarBack;

    public final Button toolbarCancel;

    /**
     * totalCaps and totalPoints are plain TextViews, so any number shown in them has to be turned
     * into text by the caller.
     */
    public final TextView totalCaps;

    public final TextView totalPoints;

    /**
     * Takes the 33 views in field-name order. Runs of arguments share a type, for example twelve
     * TextViews and nine ConstraintLayouts, so passing two of them in swapped positions still
     * compiles and only shows up as the wrong view being driven at run time.
     */
    protected FragmentRedeemCheckoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView capTotalTitle, Button cartApplyPromocodeButton,
            ImageView cartPromoChevron, TextInputEditText cartPromoCodeInput,
            ConstraintLayout cartPromoCodeInputLayout, LinearLayout cartPromoCodeTitleLayout,
            ImageView cartPromoSuccessCheckmark, RecyclerView newProductList,
            ConstraintLayout newProducts, TextView newProductsTitle, ConstraintLayout offers,
            RecyclerView offersList, TextView offersTitle, TextView pointTotalTitle,
            RecyclerView productList, ConstraintLayout products, TextView productsTitle,
            ConstraintLayout promoCode, ConstraintLayout redeemReviewToolbar,
            ConstraintLayout redeemSection, TextView selectedStoreAddress,
            TextView selectedStoreName, Button sendButton, ImageView storeImage,
            ConstraintLayout storeSection, TextView storeSectionTitle,
            ConstraintLayout summarySection, TextView summaryTitle, TextView title,
            ImageView toolbarBack, Button toolbarCancel, TextView totalCaps,
            TextView totalPoints) {
        super(_bindingComponent, _root, _localFieldCount);
        this.capTotalTitle = capTotalTitle;
        this.cartApplyPromocodeButton = cartApplyPromocodeButton;
        this.cartPromoChevron = cartPromoChevron;
        this.cartPromoCodeInput = cartPromoCodeInput;
        this.cartPromoCodeInputLayout = cartPromoCodeInputLayout;
        this.cartPromoCodeTitleLayout = cartPromoCodeTitleLayout;
        this.cartPromoSuccessCheckmark = cartPromoSuccessCheckmark;
        this.newProductList = newProductList;
        this.newProducts = newProducts;
        this.newProductsTitle = newProductsTitle;
        this.offers = offers;
        this.offersList = offersList;
        this.offersTitle = offersTitle;
        this.pointTotalTitle = pointTotalTitle;
        this.productList = productList;
        this.products = products;
        this.productsTitle = productsTitle;
        this.promoCode = promoCode;
        this.redeemReviewToolbar = redeemReviewToolbar;
        this.redeemSection = redeemSection;
        this.selectedStoreAddress = selectedStoreAddress;
        this.selectedStoreName = selectedStoreName;
        this.sendButton = sendButton;
        this.storeImage = storeImage;
        this.storeSection = storeSection;
        this.storeSectionTitle = storeSectionTitle;
        this.summarySection = summarySection;
        this.summaryTitle = summaryTitle;
        this.title = title;
        this.toolbarBack = toolbarBack;
        this.toolbarCancel = toolbarCancel;
        this.totalCaps = totalCaps;
        this.totalPoints = totalPoints;
    }

    /**
     * With attachToRoot false the container only lends layout parameters, and the caller, such as
     * a fragment returning its view, does the attaching.
     */
    public static FragmentRedeemCheckoutBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRedeemCheckoutBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentRedeemCheckoutBinding>inflateInternal(inflater, R.layout.fragment_redeem_checkout, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the root gets no layout parameters from a container until it is added
     * to one.
     */
    public static FragmentRedeemCheckoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRedeemCheckoutBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<FragmentRedeemCheckoutBinding>inflateInternal(inflater, R.layout.fragment_redeem_checkout, null, false, component);
    }

    /**
     * Expects a tree inflated from R.layout.fragment_redeem_checkout and forwards
     * DataBindingUtil's default component to the overload below.
     */
    public static FragmentRedeemCheckoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRedeemCheckoutBinding bind(View view, Object component) {
        return (FragmentRedeemCheckoutBinding)bind(component, view, R.layout.fragment_redeem_checkout);
    }
}
