/*
 * Abstract binding for a collected-voice list item. It keeps the cover, title, icon, duration and
 * author views as final fields and exposes one bindable voice-data state whose setter a generated
 * subclass implements.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.welvira.aicut.base.QueryPhshVoiceDataState;

public abstract class ItemCollectBinding extends ViewDataBinding {

    /**
     * setQueryVoiceData, declared below, is the setter the subclass implements for this public
     * bindable field.
     */
    @Bindable
    public QueryPhshVoiceDataState queryVoiceData;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView authorText;

    public ItemCollectBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final ShapeableImageView coverImage
        , final TextView titleText
        , final ImageView icon
        , final TextView durationText
        , final TextView authorText
    ) {
        // Views are stored after the base constructor, so each final field is assigned once, in
        // parameter order.
        super(_bindingComponent, _root, _localFieldCount);

        this.coverImage = coverImage;
        this.titleText = titleText;
        this.icon = icon;
        this.durationText = durationText;
        this.authorText = authorText;
    }

    public abstract void setQueryVoiceData(@Nullable QueryPhshVoiceDataState queryVoiceData);
}
