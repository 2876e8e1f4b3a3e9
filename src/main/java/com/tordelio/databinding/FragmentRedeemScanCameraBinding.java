/*
 * Declares the typed view holder for the fragment_redeem_scan_camera layout. Ten public final
 * fields hold the toolbar, flash button, autofocus progress bar, four guidelines, help text,
 * preview container and back button, and the protected constructor sets each of them once. The
 * static inflate and bind overloads all lead to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. The shorter overloads pass
 * DataBindingUtil.getDefaultComponent() into the deprecated ones that take an explicit component.
 * The concrete subclass FragmentRedeemScanCameraBindingImpl supplies the views.
 */
package com.tordelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordelio.R;

/**
 * Abstract, so callers depend only on the view fields; the subclass builds the instance and must
 * pass the views in the constructor's parameter order.
 */
@SuppressWarnings("unused")
public abstract class FragmentRedeemScanCameraBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout redeemScanToolbar;

    @NonNull
    public final ImageView scannerActionbarFlashButton;

    @NonNull
    public final ProgressBar scannerAutofocusProgress;

    /**
     * The four guidelines are held like the other views, although a Guideline only positions other
     * views and draws nothing.
     */
    @NonNull
    public final Guideline scannerGuidelineBottom;

    @NonNull
    public final Guideline scannerGuidelineEnd;

    @NonNull
    public final Guideline scannerGuidelineStart;

    @NonNull
    public final Guideline scannerGuidelineTop;

    @NonNull
    public final TextView scannerHelpText;

    @NonNull
    public final FrameLayout scannerPreview;

    @NonNull
    public final ImageView toolbarBack;

    /**
     * _localFieldCount tells the parent how many observable fields to track, and the subclass
     * passes 0. Views are stored as passed, so swapping two arguments of the same type, such as
     * two Guidelines, would still compile but put views in the wrong fields.
     */
    protected FragmentRedeemScanCameraBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout redeemScanToolbar,
            ImageView scannerActionbarFlashButton,
            ProgressBar scannerAutofocusProgress, Guideline scannerGuidelineBottom,
            Guideline scannerGuidelineEnd, Guideline scannerGuidelineStart,
            Guideline scannerGuidelineTop, TextView scannerHelpText,
            FrameLayout scannerPreview, ImageView toolbarBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.redeemScanToolbar = redeemScanToolbar;
        this.scannerActionbarFlashButton = scannerActionbarFlashButton;
        this.scannerAutofocusProgress = scannerAutofocusProgress;
        this.scannerGuidelineBottom = scannerGuidelineBottom;
        this.scannerGuidelineEnd = scannerGuidelineEnd;
        this.scannerGuidelineStart = scannerGuidelineStart;
        this.scannerGuidelineTop = scannerGuidelineTop;
        this.scannerHelpText = scannerHelpText;
        this.scannerPreview = scannerPreview;
        this.toolbarBack = toolbarBack;
    }

    @NonNull
    public static FragmentRedeemScanCameraBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        // Uses the process-wide default component, which is null unless
        // DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRedeemScanCameraBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot,
                                                          @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters and the caller adds the view.
        return ViewDataBinding.<FragmentRedeemScanCameraBinding>inflateInternal(inflater, R.layout.fragment_redeem_scan_camera, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRedeemScanCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRedeemScanCameraBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        // Inflates with a null parent, so the root view has no parent layout parameters until it
        // is added somewhere.
        return ViewDataBinding.<FragmentRedeemScanCameraBinding>inflateInternal(inflater, R.layout.fragment_redeem_scan_camera, null, false, component);
    }

    public static FragmentRedeemScanCameraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRedeemScanCameraBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind helper returns a plain ViewDataBinding, so the result is cast; the
        // view must come from fragment_redeem_scan_camera.
        return (FragmentRedeemScanCameraBinding)bind(component, view, R.layout.fragment_redeem_scan_camera);
    }
}
