/*
 * Holds typed, final references to four views of the R.layout.fragment_all_rewards layout: a
 * ProgressBar, a toolbar view, an empty-state TextView and a RecyclerView for the rewards. Callers
 * get an instance by inflating that layout through an inflate overload or by wrapping an existing
 * tree with bind. Every path reaches ViewDataBinding with either a given component or
 * DataBindingUtil's default one.
 */
package com.tordelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordelio.R;

public abstract class FragmentAllRewardsBinding extends ViewDataBinding {

    public final ProgressBar allRewardsProgress;

    /**
     * Typed only as View, so anything inside the toolbar has to be found or cast by the caller.
     */
    public final View allRewardsToolbar;

    public final TextView emptyRewards;

    public final RecyclerView rewardsList;

    /**
     * Argument order follows the field names, so a subclass passes the ProgressBar first and the
     * toolbar second, even though the toolbar comes first in its own slot table.
     */
    protected FragmentAllRewardsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ProgressBar allRewardsProgress, View allRewardsToolbar,
            TextView emptyRewards, RecyclerView rewardsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allRewardsProgress = allRewardsProgress;
        this.allRewardsToolbar = allRewardsToolbar;
        this.emptyRewards = emptyRewards;
        this.rewardsList = rewardsList;
    }

    public static FragmentAllRewardsBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAllRewardsBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentAllRewardsBinding>inflateInternal(inflater, R.layout.fragment_all_rewards, root, attachToRoot, component);
    }

    public static FragmentAllRewardsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAllRewardsBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<FragmentAllRewardsBinding>inflateInternal(inflater, R.layout.fragment_all_rewards, null, false, component);
    }

    public static FragmentAllRewardsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAllRewardsBinding bind(View view, Object component) {
        return (FragmentAllRewardsBinding)bind(component, view, R.layout.fragment_all_rewards);
    }
}
