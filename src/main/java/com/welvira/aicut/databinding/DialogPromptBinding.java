/*
 * Declares what the prompt dialog layout can bind: a Dialog_PromptViewModel, a click proxy, and
 * adapters for the indicator, the prompt list and two colour lists. It also declares listeners for
 * the speed and text-size seek bars. The MagicIndicator and ViewPager are exposed as fields.
 * DialogPromptBindingImpl supplies the setters, tracks which of these changed and pushes them into
 * the views.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.welvira.aicut.adapter.DialogPromptMagicAdapter;
import com.welvira.aicut.adapter.DialogPromptRecyerAdapter;
import com.welvira.aicut.adapter.PromptSelectColorAdapter;
import com.welvira.aicut.dialog.PromptDialog;
import com.welvira.aicut.viewmodel.Dialog_PromptViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class DialogPromptBinding extends ViewDataBinding {

    @Bindable
    public Dialog_PromptViewModel mViewModel;
    @Bindable
    public PromptDialog.ClickProxy mClickProxy;
    @Bindable
    public DialogPromptRecyerAdapter mRecyclerAdapter;
    @Bindable
    public SeekBar.OnSeekBarChangeListener mTextSizeListener;
    @Bindable
    public DialogPromptMagicAdapter mMagicAdapter;
    @Bindable
    public SeekBar.OnSeekBarChangeListener mScrollSpeedListener;
    @Bindable
    public PromptSelectColorAdapter mColorAdapter;
    @Bindable
    public PromptSelectColorAdapter mTextColorAdapter;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;

    /**
     * The subclass passes in the indicator and the pager after finding them in the inflated views.
     * It also passes 5 as the count of observed local fields.
     */
    public DialogPromptBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MagicIndicator magicIndicator, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    /**
     * Abstract so callers can set the speed listener through the base type. In
     * DialogPromptBindingImpl this stores mScrollSpeedListener, sets bit 0x40 and requests a
     * rebind.
     */
    public abstract void setDialogPromptScrollSpeedListener(@Nullable
        SeekBar.OnSeekBarChangeListener listener);

    /**
     * DialogPromptBindingImpl stores mTextSizeListener, sets bit 0x200 and rebinds, which
     * re-applies the listener to textSizeSeekBar.
     */
    public abstract void setDialogPromptTextSizeListener(@Nullable SeekBar.OnSeekBarChangeListener listener);
}
