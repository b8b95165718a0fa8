/*
 * Abstract base for the playback screen, exposing its player view and holding a bindable view
 * model and click proxy that ActivityPlayBindingImpl uses to drive the player and route clicks.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelvovik.ui.GSYPlayerView;
import com.welvira.aicut.ui.PlayActivity;
import com.welvira.aicut.viewmodel.PlayViewModel;

public abstract class ActivityPlayBinding extends ViewDataBinding {

    @Bindable public PlayViewModel mViewModel;
    @Bindable public PlayActivity.ClickProxy mClickProxy;
    @NonNull
    public final GSYPlayerView playerView;

    public ActivityPlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , GSYPlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
    }
}
