/*
 * Declares the voice-setting dialog layout's bindable state. That state is a
 * DubbingVoiceSettingDialog.ClickProxy, a Dialog_VoiceSettingViewModel, and four SeekBar listeners
 * named mYinliang, mYinyue, mYudiao and mYusu. The title and confirm TextViews are exposed as
 * fields, and concrete subclasses must supply a setter for each listener.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.dialog.DubbingVoiceSettingDialog;
import com.welvira.aicut.viewmodel.Dialog_VoiceSettingViewModel;

public abstract class DialogVoiceSettingBinding extends ViewDataBinding {

    @Bindable
    public DubbingVoiceSettingDialog.ClickProxy mClickProxy;
    @Bindable
    public Dialog_VoiceSettingViewModel mViewModel;
    @Bindable
    public SeekBar.OnSeekBarChangeListener mYinliang;
    @Bindable
    public SeekBar.OnSeekBarChangeListener mYinyue;
    @Bindable
    public SeekBar.OnSeekBarChangeListener mYudiao;
    @Bindable
    public SeekBar.OnSeekBarChangeListener mYusu;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView confirmText;

    /**
     * Stores titleText and confirmText; the other views passed in are not kept here.
     */
    public DialogVoiceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleText, LinearLayoutCompat rootLayout, TextView confirmText,
        TextView explainText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.confirmText = confirmText;
    }

    /**
     * Each of the four abstract setters takes one nullable listener for the field of the same
     * name. Callers can therefore set them through this base type.
     */
    public abstract void setYinliang(@Nullable SeekBar.OnSeekBarChangeListener yinliang);

    public abstract void setYinyue(@Nullable SeekBar.OnSeekBarChangeListener yinyue);

    public abstract void setYudiao(@Nullable SeekBar.OnSeekBarChangeListener yudiao);

    public abstract void setYusu(@Nullable SeekBar.OnSeekBarChangeListener yusu);
}
