package com.pelvovik.fragment.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.base.lib.utils.InputUtls;
import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.WordInfoExt;

/**
 * The text panel of a text box: what it says (typed in, shown on the video as it is typed; the
 * first text makes a new box on the current page) and its colour; "sure" closes the panel.
 */
public class SubtitleNewFragment extends BaseFragment {
    /** The page of the panel shown first. */
    public enum MenuType {
        STYLE
    }

    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.BLUE};
    private EditDragHandler mDragHandler;
    private View mLlText;
    private EditText mEtSubtitle;
    private boolean mFilling;

    /**
     * @param resTypeUrl, subUrl, fontUrl, minVer where the online styles and fonts come from (kept
     *                    in the arguments; the panel offers the text and its colour)
     * @param isPad       the tablet layout
     */
    public static SubtitleNewFragment newInstance(String resTypeUrl, String subUrl, String fontUrl, int minVer, boolean isPad) {
        SubtitleNewFragment fragment = new SubtitleNewFragment();
        Bundle args = new Bundle();
        args.putString("resTypeUrl", resTypeUrl);
        args.putString("subUrl", subUrl);
        args.putString("fontUrl", fontUrl);
        args.putInt("minVer", minVer);
        args.putBoolean("isPad", isPad);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param llText   the container the panel shows in
     * @param llPadText the tablet layout's text row (null: the panel's own)
     */
    public void setLlText(View llText, View llPadText) {
        mLlText = llText;
    }

    public void setDragHandler(EditDragHandler dragHandler) {
        mDragHandler = dragHandler;
    }

    /** Edits that box (showInput: with the keyboard up). */
    public void setCurrentInfo(WordInfoExt info, MenuType type, boolean showInput) {
        fill(info == null ? null : info.getText());
        if (showInput) {
            showInput();
        }
    }

    public void showInput() {
        if (mEtSubtitle != null) {
            mEtSubtitle.requestFocus();
            InputUtls.showInput(mEtSubtitle);
        }
    }

    private void fill(String text) {
        if (mEtSubtitle == null) {
            return;
        }
        mFilling = true;
        mEtSubtitle.setText(text);
        mEtSubtitle.setSelection(mEtSubtitle.getText().length());
        mFilling = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getColor(R.color.fragment_bg));
        mEtSubtitle = new EditText(context);
        mEtSubtitle.setHint(R.string.please_sub_hint);
        mEtSubtitle.setTextColor(Color.WHITE);
        mEtSubtitle.setHintTextColor(Color.GRAY);
        mEtSubtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mFilling && mDragHandler != null) {
                    mDragHandler.setText(s.toString());
                }
            }
        });
        root.addView(mEtSubtitle);
        LinearLayout row = new LinearLayout(context);
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (32 * context.getResources().getDisplayMetrics().density), 1);
            params.setMargins(8, 8, 8, 8);
            swatch.setOnClickListener(v -> {
                if (mDragHandler != null) {
                    mDragHandler.setTextColor(color);
                }
            });
            row.addView(swatch, params);
        }
        root.addView(row);
        Button sure = new Button(context);
        sure.setText(R.string.sure);
        sure.setOnClickListener(v -> ((VideoHandlerListener) requireActivity()).onSure(true));
        root.addView(sure);
        mRoot = root;
        fill(mDragHandler == null ? null : mDragHandler.getText());
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            fill(mDragHandler == null ? null : mDragHandler.getText());
        } else if (mEtSubtitle != null) {
            InputUtls.hideKeyboard(mEtSubtitle);
        }
    }

    /** The panel may close: the box is kept as it is. */
    @Override
    public int onBackPressed() {
        if (mEtSubtitle != null) {
            InputUtls.hideKeyboard(mEtSubtitle);
        }
        return 0;
    }
}
