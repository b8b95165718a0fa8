/*
 * Declares the membership screen's view references and its two layout variables, a VipViewModel
 * and a VipActivity.ClickProxy, on top of ViewDataBinding. The constructor receives the views in
 * layout order, including header, body and footer containers and a badge image. It keeps as fields
 * the avatar, title, subtitle, price, the three plan rows and the pay button.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.welvira.aicut.ui.VipActivity;
import com.welvira.aicut.viewmodel.VipViewModel;

public abstract class ActivityVipBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final LinearLayout firstPlanLayout;
    @NonNull
    public final LinearLayout secondPlanLayout;
    @NonNull
    public final LinearLayout thirdPlanLayout;
    @NonNull
    public final TextView payButton;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @Bindable
    public VipViewModel viewModel;
    @Bindable
    public VipActivity.ClickProxy clickProxy;

    public ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout layoutHeader
            , ShapeableImageView avatarImage
            , TextView titleText
            , RelativeLayout layoutBody
            , TextView subtitleText
            , TextView priceText
            , LinearLayout firstPlanLayout
            , LinearLayout secondPlanLayout
            , LinearLayout thirdPlanLayout
            , TextView payButton
            , RelativeLayout layoutFooter
            , ImageView imageBadge
    ) {
        // The base constructor records the root view and the number of observable slots before any
        // field is assigned, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.firstPlanLayout = firstPlanLayout;
        this.secondPlanLayout = secondPlanLayout;
        this.thirdPlanLayout = thirdPlanLayout;
        this.payButton = payButton;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
