/*
 * Declares the typed view holder for fragment_redeem_welcome: six public final view fields set
 * once by the protected constructor, plus a mViewModel slot for a RedeemWelcomeViewModel. The
 * model can be read here through getViewModel. Writing it goes through the abstract setViewModel,
 * which the subclass FragmentRedeemWelcomeBindingImpl implements and which its setVariable also
 * reaches. The static inflate and bind overloads lead to inflateInternal or ViewDataBinding.bind
 * with the layout id, and the shorter overloads supply DataBindingUtil.getDefaultComponent().
 */
package com.tordelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordelio.R;
import com.tordelio.modules.viewmodels.RedeemWelcomeViewModel;

@SuppressWarnings("unused")
public abstract class FragmentRedeemWelcomeBinding extends ViewDataBinding {
    @NonNull
    public final TextView goldenCapsTitle;

    @NonNull
    public final Button redeemWelcomeButton;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout redeemWelcomeToolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView welcomeBody;

    @NonNull
    public final TextView welcomeTitle;

    /**
     * Null until setViewModel stores a model; getViewModel returns the field unchanged.
     */
    @Bindable
    protected RedeemWelcomeViewModel mViewModel;

    /**
     * Views arrive in alphabetical order of field name, from goldenCapsTitle to welcomeTitle, and
     * the subclass must pass them in that same order.
     */
    protected FragmentRedeemWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           TextView goldenCapsTitle, Button redeemWelcomeButton, androidx.constraintlayout.widget.ConstraintLayout redeemWelcomeToolbar,
                                           TextView toolbarTitle, TextView welcomeBody, TextView welcomeTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goldenCapsTitle = goldenCapsTitle;
        this.redeemWelcomeButton = redeemWelcomeButton;
        this.redeemWelcomeToolbar = redeemWelcomeToolbar;
        this.toolbarTitle = toolbarTitle;
        this.welcomeBody = welcomeBody;
        this.welcomeTitle = welcomeTitle;
    }

    /**
     * Implemented by the subclass, which writes the argument into mViewModel.
     */
    public abstract void setViewModel(@Nullable RedeemWelcomeViewModel viewModel);

    @Nullable
    public RedeemWelcomeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentRedeemWelcomeBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root,
                                                       boolean attachToRoot) {
        // Uses the default component, which is null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRedeemWelcomeBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot,
                                                       @Nullable Object component) {
        return ViewDataBinding.<FragmentRedeemWelcomeBinding>inflateInternal(inflater, R.layout.fragment_redeem_welcome, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRedeemWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRedeemWelcomeBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root view itself.
        return ViewDataBinding.<FragmentRedeemWelcomeBinding>inflateInternal(inflater, R.layout.fragment_redeem_welcome, null, false, component);
    }

    public static FragmentRedeemWelcomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRedeemWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the inherited helper returns ViewDataBinding; the view should
        // have been inflated from fragment_redeem_welcome.
        return (FragmentRedeemWelcomeBinding)bind(component, view, R.layout.fragment_redeem_welcome);
    }
}
