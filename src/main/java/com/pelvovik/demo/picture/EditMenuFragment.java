/*
 * Shows a row of edit buttons in one of three layouts and forwards each press to an IMenuListener.
 * The layouts are the main choice between crop and doodle, the crop tools, and the doodle tools.
 * mCheckedId holds the current layout. resetMenu stores the layout and passes every button to
 * setViewVisibility with true or false for it; the crop and doodle entry buttons call resetMenu
 * before notifying the listener. onCreateView reads the screen width and a 40 dp first margin,
 * spaces each layout's buttons across the width once, and then applies the stored layout.
 */
package com.pelvovik.demo.picture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.alvaza.base.lib.utils.CoreUtils;

public class EditMenuFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These are the values kept in mCheckedId and passed to resetMenu; any other value shows the
     * DEFAULT layout.
     */
    public static final int CROP = 1;
    public static final int DEFAULT = 0;
    public static final int DOODLE = 2;
    private int mCheckedId = 0;
    private IMenuListener mMenuListener;
    /**
     * Smallest gap in pixels between buttons, used when the computed share of the width would be
     * smaller.
     */
    private int mPadding = 4;
    /**
     * Minimum left margin of the first button, set in onCreateView from CoreUtils.dip2px for 40.
     */
    private int mValue = 0;
    private int mWidthPixels;

    /**
     * 初始化控件
     */
    private void initView() {
        $(R.id.rb_cancel).setOnClickListener(this);
        $(R.id.rb_menu_crop).setOnClickListener(this);
        $(R.id.rb_menu_doodle).setOnClickListener(this);
        $(R.id.rb_reset).setOnClickListener(this);
        $(R.id.rb_mirror_h).setOnClickListener(this);
        $(R.id.rb_mirror_v).setOnClickListener(this);
        $(R.id.rb_rotate).setOnClickListener(this);
        $(R.id.rb_scale).setOnClickListener(this);
        $(R.id.rb_background).setOnClickListener(this);
        $(R.id.rb_doodle).setOnClickListener(this);
        $(R.id.rb_text).setOnClickListener(this);
        $(R.id.rb_sticker).setOnClickListener(this);
    }

    /**
     * 裁剪菜单按钮间距
     */
    private void menuCrop() {
        $(R.id.rb_reset).measure(0, 0);
        int sW = $(R.id.rb_reset).getMeasuredWidth();
        // Six crop buttons leave seven gaps, and all six are assumed to be as wide as rb_reset. A
        // 1080 px screen with 120 px buttons gives (1080 - 720) / 7 = 51 after integer division.
        // If the buttons are wider than the screen the result is negative and mPadding's 4 is
        // used. measure(0, 0) asks for the unconstrained size, so a width is available even before
        // layout.
        int padding = Math.max(mPadding, (mWidthPixels - 6 * sW) / 7);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_reset).getLayoutParams();
        // Only the first button takes the larger of the gap and mValue, so the row never starts
        // closer than mValue to the left edge.
        layoutParams.setMargins(Math.max(padding, mValue), 0, 0, 0);
        $(R.id.rb_reset).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_mirror_h).getLayoutParams();
        layoutParams.setMargins(padding, 0, 0, 0);
        $(R.id.rb_mirror_h).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_mirror_v).getLayoutParams();
        layoutParams.setMargins(padding, 0, 0, 0);
        $(R.id.rb_mirror_v).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_rotate).getLayoutParams();
        layoutParams.setMargins(padding, 0, 0, 0);
        $(R.id.rb_rotate).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_scale).getLayoutParams();
        layoutParams.setMargins(padding, 0, 0, 0);
        $(R.id.rb_scale).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_background).getLayoutParams();
        layoutParams.setMargins(padding, 0, 0, 0);
        $(R.id.rb_background).setLayoutParams(layoutParams);
    }

    /**
     * doodle菜单按钮间距
     */
    private void menuDoodle() {
        $(R.id.rb_doodle).measure(0, 0);
        int sW = $(R.id.rb_doodle).getMeasuredWidth();
        // Three doodle buttons leave four gaps: 1080 px with 200 px buttons gives (1080 - 600) / 4
        // = 120.
        int padding = Math.max(mPadding, (mWidthPixels - 3 * sW) / 4);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_doodle).getLayoutParams();
        layoutParams.setMargins(Math.max(padding, mValue), 0, 0, 0);
        $(R.id.rb_doodle).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_text).getLayoutParams();
        layoutParams.setMargins(padding, 0, 0, 0);
        $(R.id.rb_text).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_sticker).getLayoutParams();
        layoutParams.setMargins(padding, 0, 0, 0);
        $(R.id.rb_sticker).setLayoutParams(layoutParams);
    }

    /**
     * 主菜单按钮间距
     */
    private void menuMain() {
        $(R.id.rb_menu_crop).measure(0, 0);
        int sW = $(R.id.rb_menu_crop).getMeasuredWidth();
        // Two entry buttons leave three gaps: 1080 px with 300 px buttons gives (1080 - 600) / 3 =
        // 160.
        int padding = Math.max(mPadding, (mWidthPixels - 2 * sW) / 3);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_menu_crop).getLayoutParams();
        layoutParams.setMargins(Math.max(padding, mValue), 0, 0, 0);
        $(R.id.rb_menu_crop).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_menu_doodle).getLayoutParams();
        layoutParams.setMargins(padding, 0, 0, 0);
        $(R.id.rb_menu_doodle).setLayoutParams(layoutParams);
    }

    public static EditMenuFragment newInstance() {
        return new EditMenuFragment();
    }

    /**
     * 裁剪菜单
     */
    private void onCrop() {
        setViewVisibility(R.id.rb_cancel, true);
        setViewVisibility(R.id.rb_menu_crop, false);
        setViewVisibility(R.id.rb_menu_doodle, false);
        setViewVisibility(R.id.rb_reset, true);
        setViewVisibility(R.id.rb_mirror_h, true);
        setViewVisibility(R.id.rb_mirror_v, true);
        setViewVisibility(R.id.rb_rotate, true);
        setViewVisibility(R.id.rb_scale, true);
        setViewVisibility(R.id.rb_background, true);
        setViewVisibility(R.id.rb_doodle, false);
        setViewVisibility(R.id.rb_text, false);
        setViewVisibility(R.id.rb_sticker, false);
    }

    /**
     * 默认菜单
     */
    private void onDefault() {
        // Only the two entry buttons are set true here; cancel appears only in the crop and doodle
        // layouts.
        setViewVisibility(R.id.rb_cancel, false);
        setViewVisibility(R.id.rb_menu_crop, true);
        setViewVisibility(R.id.rb_menu_doodle, true);
        setViewVisibility(R.id.rb_reset, false);
        setViewVisibility(R.id.rb_mirror_h, false);
        setViewVisibility(R.id.rb_mirror_v, false);
        setViewVisibility(R.id.rb_rotate, false);
        setViewVisibility(R.id.rb_scale, false);
        setViewVisibility(R.id.rb_background, false);
        setViewVisibility(R.id.rb_doodle, false);
        setViewVisibility(R.id.rb_text, false);
        setViewVisibility(R.id.rb_sticker, false);
    }

    /**
     * doodle 菜单
     */
    private void onDoodle() {
        setViewVisibility(R.id.rb_cancel, true);
        setViewVisibility(R.id.rb_menu_crop, false);
        setViewVisibility(R.id.rb_menu_doodle, false);
        setViewVisibility(R.id.rb_reset, false);
        setViewVisibility(R.id.rb_mirror_h, false);
        setViewVisibility(R.id.rb_mirror_v, false);
        setViewVisibility(R.id.rb_rotate, false);
        setViewVisibility(R.id.rb_scale, false);
        setViewVisibility(R.id.rb_background, false);
        setViewVisibility(R.id.rb_doodle, true);
        setViewVisibility(R.id.rb_text, true);
        setViewVisibility(R.id.rb_sticker, true);
    }

    /**
     * 获取当前菜单类型
     */
    public int getCheckedId() {
        return this.mCheckedId;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, every press is ignored. The crop and doodle entry buttons switch
        // the layout before notifying, so the listener already sees the new getCheckedId. Cancel
        // and the tool buttons only notify and leave mCheckedId unchanged.
        int id = view.getId();
        if ((mMenuListener != null) && (mCheckedId != id)) {
            if (id == R.id.rb_cancel) {
                mMenuListener.onCancel();
            } else if (id == R.id.rb_menu_crop) {
                resetMenu(EditMenuFragment.CROP);
                mMenuListener.onMenuCrop();
            } else if (id == R.id.rb_menu_doodle) {
                resetMenu(EditMenuFragment.DOODLE);
                mMenuListener.onMenuDoodle();
            } else if (id == R.id.rb_reset) {
                mMenuListener.onReset();
            } else if (id == R.id.rb_mirror_h) {
                mMenuListener.onMirrorH();
            } else if (id == R.id.rb_mirror_v) {
                mMenuListener.onMirrorV();
            } else if (id == R.id.rb_rotate) {
                mMenuListener.onRotate();
            } else if (id == R.id.rb_scale) {
                mMenuListener.onScale();
            } else if (id == R.id.rb_background) {
                mMenuListener.onBackground();
            } else if (id == R.id.rb_doodle) {
                mMenuListener.onDoodle();
            } else if (id == R.id.rb_text) {
                mMenuListener.onText();
            } else if (id == R.id.rb_sticker) {
                mMenuListener.onSticker();
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_menu, container, false);

        // Both values must be set before the spacing methods below, which read them.
        this.mValue = CoreUtils.dip2px(getContext(), 40.0F);
        this.mWidthPixels = CoreUtils.getMetrics().widthPixels;

        initView();

        // Applies whatever mCheckedId holds, so a layout chosen with setCheckedId before the view
        // exists shows up here. All three spacing passes run whichever layout is visible, so later
        // switches need no new measuring.
        resetMenu(mCheckedId);
        menuCrop();
        menuDoodle();
        menuMain();
        return mRoot;
    }

    /**
     * 设置菜单类型
     * @param checkedId 菜单类型
     */
    public void resetMenu(int checkedId) {
        // The id is stored first so that getCheckedId matches the visible layout. Any id other
        // than CROP or DOODLE falls back to the default layout.
        mCheckedId = checkedId;
        if (checkedId == CROP) {
            onCrop();
        } else if (checkedId == DOODLE) {
            onDoodle();
        } else {
            onDefault();
        }
    }

    /**
     * Only stores the value; the buttons change on the next resetMenu(int) or onCreateView.
     */
    public void setCheckedId(int checkedId) {
        this.mCheckedId = checkedId;
    }

    public void setMenuListener(@NonNull IMenuListener menuListener) {
        this.mMenuListener = menuListener;
    }




    /**
     * Returns to the main layout by storing DEFAULT and applying it.
     */
    public void resetMenu()
    {
        mCheckedId = 0;
        resetMenu(mCheckedId);
    }

    /**
     * Receives the presses forwarded by onClick, one method per button.
     */
    public interface IMenuListener {
        void onBackground();

        void onCancel();

        void onCrop();

        void onDoodle();

        void onMenuCrop();

        void onMenuDoodle();

        void onMirrorH();

        void onMirrorV();

        void onReset();

        void onRotate();

        void onScale();

        void onSticker();

        void onText();


    }
}
