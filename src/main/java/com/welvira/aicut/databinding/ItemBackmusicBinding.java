/*
 * Abstract data binding for a background-music list item. It keeps the five views found in the
 * layout as final fields and declares one bindable state variable whose setter a generated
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
import com.welvira.aicut.base.BackMusicState;

public abstract class ItemBackmusicBinding extends ViewDataBinding {

    @Bindable
    public BackMusicState backMusicState;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView authorText;

    public ItemBackmusicBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final ShapeableImageView coverImage
        , final ImageView icon
        , final TextView nameText
        , final TextView durationText
        , final TextView authorText
    ) {
        // The view references are assigned after the base constructor, which receives the root and
        // the count of observed local fields.
        super(_bindingComponent, _root, _localFieldCount);

        this.coverImage = coverImage;
        this.icon = icon;
        this.nameText = nameText;
        this.durationText = durationText;
        this.authorText = authorText;
    }

    public abstract void setBackMusicState(@Nullable BackMusicState backMusicState);
}
