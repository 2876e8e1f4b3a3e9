/*
 * Declares the typed view holder for purchases_slice_item. It holds an offer image, name and
 * description, an AppCompatButton for points, and the ConstraintLayout root exposed as sliceItem.
 * The protected constructor stores the five views once. The static inflate and bind overloads lead
 * to inflateInternal or ViewDataBinding.bind with the layout id, and the concrete subclass
 * PurchasesSliceItemBindingImpl supplies the views. There is no view model slot, so callers fill
 * the views directly.
 */
package com.tordelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordelio.R;

@SuppressWarnings("unused")
public abstract class PurchasesSliceItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView offerDescription;

    @NonNull
    public final ImageView offerImage;

    @NonNull
    public final TextView offerName;

    @NonNull
    public final AppCompatButton offerPoints;

    /**
     * Unlike the other fields, this is the layout's root itself, so it is the same object as
     * getRoot().
     */
    @NonNull
    public final ConstraintLayout sliceItem;

    /**
     * The subclass passes 0 observable fields and the views in this parameter order.
     */
    protected PurchasesSliceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        TextView offerDescription, ImageView offerImage, TextView offerName,
                                        AppCompatButton offerPoints, ConstraintLayout sliceItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.offerDescription = offerDescription;
        this.offerImage = offerImage;
        this.offerName = offerName;
        this.offerPoints = offerPoints;
        this.sliceItem = sliceItem;
    }

    @NonNull
    public static PurchasesSliceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root,
                                                    boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PurchasesSliceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot,
                                                    @Nullable Object component) {
        return ViewDataBinding.<PurchasesSliceItemBinding>inflateInternal(inflater, R.layout.purchases_slice_item, root, attachToRoot, component);
    }

    @NonNull
    public static PurchasesSliceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PurchasesSliceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        // A null parent leaves the item without parent layout parameters until it is added
        // somewhere.
        return ViewDataBinding.<PurchasesSliceItemBinding>inflateInternal(inflater, R.layout.purchases_slice_item, null, false, component);
    }

    public static PurchasesSliceItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PurchasesSliceItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast from ViewDataBinding; the view must come from purchases_slice_item.
        return (PurchasesSliceItemBinding)bind(component, view, R.layout.purchases_slice_item);
    }
}
