/*
 * Declares the typed view holder for scratch_and_win. It has fourteen public final view fields:
 * toolbar, back, caps and points views, a logo and its guideline, title, body, caps amount and
 * comeback texts, an error panel with image and text, and a ScratchView. It also has a bindable
 * ScratchAndWinViewModel slot. The protected constructor stores every view once, and the abstract
 * setViewModel leaves storing the model to a subclass. The static inflate and bind overloads lead
 * to inflateInternal or ViewDataBinding.bind with the scratch_and_win layout id, and the shorter
 * ones pass DataBindingUtil.getDefaultComponent().
 */
package com.tordelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordelio.R;
import com.tordelio.modules.tools.ScratchView;
import com.tordelio.modules.viewmodels.ScratchAndWinViewModel;

/**
 * Abstract; the subclass supplies all the views and the body of setViewModel.
 */
@SuppressWarnings("unused")
public abstract class ScratchAndWinBinding extends ViewDataBinding {
    /**
     * The field order is not alphabetical: tordelioLogo comes first, and the constructor
     * parameters follow the same order, so a subclass must match it.
     */
    @NonNull
    public final ImageView tordelioLogo;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView comebackText;

    @NonNull
    public final ImageView errorImage;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ConstraintLayout errorView;

    @NonNull
    public final TextView goldenCapsAmount;

    /**
     * A Guideline, so it positions other views but draws nothing.
     */
    @NonNull
    public final Guideline logoGuide;

    /**
     * Custom view from com.tordelio.modules.tools. Its class must match the type declared in the
     * layout, or the cast in the subclass fails.
     */
    @NonNull
    public final ScratchView scratchView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout toolbar;

    @NonNull
    public final ImageView toolbarBack;

    @NonNull
    public final TextView toolbarCaps;

    @NonNull
    public final TextView toolbarPoints;

    /**
     * Null until the subclass's setViewModel stores a model; getViewModel returns the field
     * unchanged.
     */
    @Bindable
    protected ScratchAndWinViewModel mViewModel;

    /**
     * _localFieldCount tells the parent how many observable fields to track. Views are stored as
     * passed, so swapping two TextView arguments would still compile but put the texts in the
     * wrong fields.
     */
    protected ScratchAndWinBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView tordelioLogo, TextView bodyText, TextView comebackText,
                                   ImageView errorImage, TextView errorText, ConstraintLayout errorView,
                                   TextView goldenCapsAmount, Guideline logoGuide, ScratchView scratchView,
                                   TextView titleText, androidx.constraintlayout.widget.ConstraintLayout toolbar,
                                   ImageView toolbarBack, TextView toolbarCaps, TextView toolbarPoints) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tordelioLogo = tordelioLogo;
        this.bodyText = bodyText;
        this.comebackText = comebackText;
        this.errorImage = errorImage;
        this.errorText = errorText;
        this.errorView = errorView;
        this.goldenCapsAmount = goldenCapsAmount;
        this.logoGuide = logoGuide;
        this.scratchView = scratchView;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarCaps = toolbarCaps;
        this.toolbarPoints = toolbarPoints;
    }

    /**
     * Implemented by the subclass, which is expected to write mViewModel so that getViewModel can
     * return it.
     */
    public abstract void setViewModel(@Nullable ScratchAndWinViewModel viewModel);

    @Nullable
    public ScratchAndWinViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ScratchAndWinBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root,
                                               boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScratchAndWinBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root; when root is not null,
        // it supplies layout parameters either way.
        return ViewDataBinding.<ScratchAndWinBinding>inflateInternal(inflater, R.layout.scratch_and_win, root, attachToRoot, component);
    }

    @NonNull
    public static ScratchAndWinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScratchAndWinBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the root view itself.
        return ViewDataBinding.<ScratchAndWinBinding>inflateInternal(inflater, R.layout.scratch_and_win, null, false, component);
    }

    public static ScratchAndWinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScratchAndWinBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited helper returns ViewDataBinding, so the result is cast; the view should
        // come from scratch_and_win.
        return (ScratchAndWinBinding)bind(component, view, R.layout.scratch_and_win);
    }
}
