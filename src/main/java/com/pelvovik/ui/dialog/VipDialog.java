/*
 * BaseDialog subclass that shows a title and two buttons, forwards each tap to an EventCallBack,
 * and then dismisses itself.
 */
package com.pelvovik.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.base.BaseDialog;

public class VipDialog extends BaseDialog {

    private String title;

    /**
     * width and height go to BaseDialog unchanged, and initView writes the title into
     * dialog_viptitle.
     */
    public VipDialog(Context context, String title, int styleRes, int width, int height) {
        super(context, styleRes, width, height);
        this.title = title;
    }

    @Override
    public void initView() {
        TextView dialog_viptitle = findViewById(R.id.dialog_viptitle);
        dialog_viptitle.setText(title);
        findViewById(R.id.dialog_vip_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.vip_open).setOnClickListener(this::onOpenClick);
    }

    /**
     * eventCallBack is used without a null check, so setListener must be called before either
     * button is tapped. The callback runs before dismiss, as it also does in onCancelClick.
     */
    private void onOpenClick(View view) {
        eventCallBack.open();
        dismiss();
    }

    private void onCancelClick(View view) {
        eventCallBack.cancel();
        dismiss();
    }

    @Override
    public int createVIew() {
        return R.layout.dialog_vip2;
    }

    @Override
    public boolean canclable() {
        return false;
    }

    public interface EventCallBack {
        void cancel();

        void open();
    }

    public EventCallBack eventCallBack;

    public VipDialog setListener(EventCallBack eventCallBack) {
        this.eventCallBack = eventCallBack;
        return this;
    }

}
