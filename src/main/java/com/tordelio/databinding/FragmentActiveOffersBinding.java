/*
 * Holds typed, final references to six views of the R.layout.fragment_active_offers layout: a
 * title, a promo code input with its apply control and success checkmark, a RecyclerView of offer
 * items and a checkout Button. Instances come from the inflate overloads, which create the view
 * tree, or from bind, which wraps a tree already inflated from this layout. All paths end in
 * ViewDataBinding, and the overloads without a component use DataBindingUtil's default one.
 */
package com.tordelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordelio.R;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentActiveOffersBinding extends ViewDataBinding {

    /**
     * Typed as a TextView here, whereas the checkout binding's field of the same name is a Button,
     * so code shared between the two screens cannot treat both as one type.
     */
    public final TextView cartApplyPromocodeButton;

    public final TextInputEditText cartPromoCodeInput;

    public final ImageView cartPromoSuccessCheckmark;

    public final TextView cartTitle;

    public final Button checkoutButton;

    public final RecyclerView offerItems;

    /**
     * Subclasses must pass the views in this parameter order, which follows the field names rather
     * than the slot order used by the subclass.
     */
    protected FragmentActiveOffersBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView cartApplyPromocodeButton, TextInputEditText cartPromoCodeInput,
            ImageView cartPromoSuccessCheckmark, TextView cartTitle, Button checkoutButton,
            RecyclerView offerItems) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cartApplyPromocodeButton = cartApplyPromocodeButton;
        this.cartPromoCodeInput = cartPromoCodeInput;
        this.cartPromoSuccessCheckmark = cartPromoSuccessCheckmark;
        this.cartTitle = cartTitle;
        this.checkoutButton = checkoutButton;
        this.offerItems = offerItems;
    }

    public static FragmentActiveOffersBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentActiveOffersBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentActiveOffersBinding>inflateInternal(inflater, R.layout.fragment_active_offers, root, attachToRoot, component);
    }

    /**
     * Creates the tree with no parent, so its root gets no layout parameters from a container
     * until it is added to one.
     */
    public static FragmentActiveOffersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentActiveOffersBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<FragmentActiveOffersBinding>inflateInternal(inflater, R.layout.fragment_active_offers, null, false, component);
    }

    public static FragmentActiveOffersBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentActiveOffersBinding bind(View view, Object component) {
        return (FragmentActiveOffersBinding)bind(component, view, R.layout.fragment_active_offers);
    }
}
