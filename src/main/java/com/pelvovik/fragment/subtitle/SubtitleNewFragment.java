/*
 * Builds its whole view in code: an input box, a menu row, a colour swatch row, a frame for the
 * chosen child page, and a confirm button. Typed text goes to the EditDragHandler, whose current
 * box every page edits; each page listener changes that box or its CaptionItem, and refresh then
 * asks the handler to redraw. Child pages are made once, kept, and switched by hiding and showing
 * them through the child fragment manager. Each page is reset to the current box when shown.
 */
package com.pelvovik.fragment.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.models.caption.CaptionItem;
import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.PresetStyle;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.TtfInfo;
import com.pelvovik.model.WordInfoExt;

/**
 * The text panel of a text box: what it says (typed in, shown on the video as it is typed; the
 * first text makes a new box on the current page), and a page for each side of its look, picked by
 * its menu: the text's colour (TEXT), its style (STYLE: SubtitleStyleFragment), bubble (BUBBLE:
 * SubtitleBubbleFragment), flower text (FLOWER: SubtitleFlowerFragment), place (POSITION:
 * SubtitlePositionFragment) and animation (ANIM: SubtitleAnimFragment). A page works on the box
 * being edited (none before the first text is typed); "sure" closes the panel.
 */
public class SubtitleNewFragment extends BaseFragment {
    /** The page of the panel shown. */
    public enum MenuType {
        TEXT, STYLE, BUBBLE, FLOWER, POSITION, ANIM
    }

    /**
     * One swatch per colour, in this order, each setting the text colour through the drag handler.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.BLUE};
    /**
     * Indexed by MenuType ordinal, so its order must follow the enum's.
     */
    private static final int[] MENU_TEXTS = {R.string.edit_menu_text, R.string.label_menu_style, R.string.label_menu_bubble,
            R.string.label_menu_flower_text, R.string.label_menu_position, R.string.label_menu_anim};
    private EditDragHandler mDragHandler;
    private VideoHandlerListener mListener;
    private boolean mPadCover;
    private EditText mEtSubtitle;
    private View mColorPage;
    /**
     * Also indexed by ordinal; every item is made even when the ANIM item is left out of the row,
     * so showPage can mark all of them.
     */
    private final TextView[] mMenus = new TextView[MenuType.values().length];
    /**
     * True while fill sets the text, so the watcher does not send the filled text back to the
     * handler as a user edit.
     */
    private boolean mFilling;
    /**
     * The page to show, kept even while no view exists so that onCreateView and onHiddenChanged
     * can show it later.
     */
    private MenuType mMenuType = MenuType.TEXT;
    /**
     * The child page in the frame now, null on the TEXT page; showPage hides it before another
     * page takes its place.
     */
    private BaseFragment mCurrentPage;
    private SubtitleStyleFragment mStyleFragment;
    private SubtitleBubbleFragment mBubbleFragment;
    private SubtitleFlowerFragment mFlowerFragment;
    private SubtitlePositionFragment mPositionFragment;
    private SubtitleAnimFragment mAnimFragment;

    /**
     * @param resTypeUrl, subUrl, minVer where the bubbles, flower texts and animations come from
     * @param fontUrl     where the fonts come from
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
    }

    /** The editor whose texts are edited, when it is not the activity (the tablet cover panel). */
    public void setListener(VideoHandlerListener listener) {
        mListener = listener;
    }

    /** The tablet cover panel's text panel: a cover is one frame, so its texts have no animation page. */
    public void setPadCover() {
        // Read only in onCreateView when the menu row is built, so it must be set before the view
        // exists.
        mPadCover = true;
    }

    public void setDragHandler(EditDragHandler dragHandler) {
        mDragHandler = dragHandler;
    }

    /** Edits that box on that page (showInput: with the keyboard up). */
    public void setCurrentInfo(WordInfoExt info, MenuType type, boolean showInput) {
        // fill and showPage both do nothing without a view, and the stored type is shown once the
        // view is built.
        mMenuType = type;
        // A null info clears the box, since an EditText shows null text as empty.
        fill(info == null ? null : info.getText());
        showPage(type);
        if (showInput) {
            showInput();
        }
    }

    public void showInput() {
        if (mEtSubtitle != null) {
            // Focus comes first so the keyboard opens onto this box.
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
        // The cursor goes to the end, so typing continues after the existing text.
        mEtSubtitle.setSelection(mEtSubtitle.getText().length());
        mFilling = false;
    }

    /** The box being edited; null before the first text is typed. */
    private WordInfoExt current() {
        // The handler's field is read at every call, so pages always act on the box the handler
        // holds now, including one made by the first typed text.
        return mDragHandler == null ? null : mDragHandler.mWordInfoExt;
    }

    /** The box goes back on the video as it is now. */
    private void refresh() {
        if (current() != null) {
            mDragHandler.refresh();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener given through setListener wins over the activity; an activity that is not a
        // VideoHandlerListener leaves it null unless setListener was called.
        if (mListener == null && context instanceof VideoHandlerListener) {
            mListener = (VideoHandlerListener) context;
        }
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
                // Each edit sends the whole text, not only the change.
                if (!mFilling && mDragHandler != null) {
                    mDragHandler.setText(s.toString());
                }
            }
        });
        root.addView(mEtSubtitle);
        LinearLayout menu = new LinearLayout(context);
        for (MenuType type : MenuType.values()) {
            TextView item = new TextView(context);
            item.setText(MENU_TEXTS[type.ordinal()]);
            item.setTextColor(context.getColorStateList(R.color.recorder_menu_text));
            item.setPadding(12, 12, 12, 12);
            item.setOnClickListener(v -> showPage(type));
            mMenus[type.ordinal()] = item;
            // On the pad cover panel the ANIM item is built and kept in mMenus but never added, so
            // it cannot be tapped.
            if (!mPadCover || type != MenuType.ANIM) {
                menu.addView(item);
            }
        }
        root.addView(menu);
        LinearLayout row = new LinearLayout(context);
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            // Each swatch is 32 dp tall and takes an equal share of the row's width through weight
            // 1; at density 3 it is 96 px tall.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (32 * context.getResources().getDisplayMetrics().density), 1);
            params.setMargins(8, 8, 8, 8);
            swatch.setOnClickListener(v -> {
                if (mDragHandler != null) {
                    mDragHandler.setTextColor(color);
                }
            });
            row.addView(swatch, params);
        }
        mColorPage = row;
        root.addView(row);
        FrameLayout pages = new FrameLayout(context);
        // The frame gets R.id.fragment so the child transactions in showPage can add pages into
        // it.
        pages.setId(R.id.fragment);
        root.addView(pages);
        Button sure = new Button(context);
        sure.setText(R.string.sure);
        // mListener is called without a check, so it must exist before the confirm button is
        // tapped.
        sure.setOnClickListener(v -> mListener.onSure(true));
        root.addView(sure);
        mRoot = root;
        // The text comes from the handler, so a view rebuilt after the box was made shows the
        // box's text.
        fill(mDragHandler == null ? null : mDragHandler.getText());
        // Posted so the page is shown once the view is attached, since showPage needs isAdded and
        // the child fragment manager.
        root.post(() -> showPage(mMenuType));
        return root;
    }

    /** Shows the page of that side of the box's look (TEXT: the colours). */
    private void showPage(MenuType type) {
        mMenuType = type;
        // Without a view, or while detached, only the type is stored.
        if (mRoot == null || !isAdded()) {
            return;
        }
        for (MenuType menu : MenuType.values()) {
            mMenus[menu.ordinal()].setSelected(menu == type);
        }
        mColorPage.setVisibility(type == MenuType.TEXT ? View.VISIBLE : View.GONE);
        // TEXT maps to null: it has no child page, only the colour row.
        BaseFragment page = type == MenuType.STYLE ? styleFragment() : type == MenuType.BUBBLE ? bubbleFragment()
                : type == MenuType.FLOWER ? flowerFragment() : type == MenuType.POSITION ? positionFragment()
                : type == MenuType.ANIM ? animFragment() : null;
        FragmentManager manager = getChildFragmentManager();
        // Pages are only hidden, never removed, so each keeps its state between switches.
        if (mCurrentPage != null && mCurrentPage != page) {
            // commitNow runs each transaction at once, so isAdded is already right on the next
            // call; allowing state loss keeps it from throwing after the state was saved.
            manager.beginTransaction().hide(mCurrentPage).commitNowAllowingStateLoss();
        }
        if (page != null) {
            if (!page.isAdded()) {
                manager.beginTransaction().add(R.id.fragment, page).commitNowAllowingStateLoss();
            } else {
                manager.beginTransaction().show(page).commitNowAllowingStateLoss();
            }
        }
        mCurrentPage = page;
    }

    private String arg(String key) {
        // Missing arguments give null, as a missing key does.
        return getArguments() == null ? null : getArguments().getString(key);
    }

    private SubtitleStyleFragment styleFragment() {
        if (mStyleFragment == null) {
            // Made only once; later calls just reset it to the current box.
            mStyleFragment = SubtitleStyleFragment.newInstance(arg("fontUrl"));
            mStyleFragment.setListener(new StyleListener());
        }
        // reset runs on every show, so after switching boxes the page shows the new box's style.
        mStyleFragment.reset(current());
        return mStyleFragment;
    }

    private SubtitleBubbleFragment bubbleFragment() {
        if (mBubbleFragment == null) {
            // minVer falls back to 0 when there are no arguments.
            mBubbleFragment = SubtitleBubbleFragment.newInstance(arg("resTypeUrl"), arg("subUrl"), getArguments() == null ? 0 : getArguments().getInt("minVer"));
            mBubbleFragment.setListener(new SubtitleBubbleFragment.BubbleListener() {
                @Override
                public void onSelect(StyleInfo styleInfo) {
                    if (current() != null && styleInfo != null) {
                        // The second argument is true when the box had no category before this
                        // bubble.
                        current().setBubble(styleInfo, current().getCategory() == null);
                        refresh();
                    }
                }

                @Override
                public void onFailed() {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
        WordInfoExt info = current();
        // Marks the box's bubble as chosen, or nothing when there is no box.
        mBubbleFragment.resetSelect(info == null ? null : info.getCategory(), info == null ? null : info.getResourceId());
        return mBubbleFragment;
    }

    private SubtitleFlowerFragment flowerFragment() {
        if (mFlowerFragment == null) {
            mFlowerFragment = SubtitleFlowerFragment.newInstance(arg("resTypeUrl"), arg("subUrl"));
            mFlowerFragment.setListener(flower -> {
                if (current() != null) {
                    current().setFlower(flower);
                    refresh();
                }
            });
        }
        // With no box, or a box without flower text, null is checked.
        mFlowerFragment.setCheck(current() == null ? null : current().getFlower());
        return mFlowerFragment;
    }

    private SubtitlePositionFragment positionFragment() {
        if (mPositionFragment == null) {
            mPositionFragment = SubtitlePositionFragment.newInstance();
            mPositionFragment.setListener(new SubtitlePositionFragment.PositionListener() {
                @Override
                public void onChangePosition(int viewId) {
                    if (current() != null) {
                        // A copy of the box's rectangle goes to getFixCenter with the tapped
                        // button's id, and the result becomes the box's new place.
                        current().refreshShow(mPositionFragment.getFixCenter(new RectF(current().getShowRectF()), viewId));
                        refresh();
                    }
                }

                @Override
                public void onMove(float tx, float ty) {
                    if (current() != null) {
                        RectF rect = new RectF(current().getShowRectF());
                        // Moves a copy of the rectangle by the drag's offset: (10, -5) moves the
                        // box 10 right and 5 up.
                        rect.offset(tx, ty);
                        current().refreshShow(rect);
                        refresh();
                    }
                }
            });
        }
        // This page gets no reset, because it reads the box only when a change arrives.
        return mPositionFragment;
    }

    private SubtitleAnimFragment animFragment() {
        if (mAnimFragment == null) {
            mAnimFragment = SubtitleAnimFragment.newInstance(arg("resTypeUrl"), arg("subUrl"));
            mAnimFragment.setAnimListener(new SubtitleAnimFragment.AnimListener() {
                @Override
                public void changKokColor(int kokColor) {
                    if (current() != null) {
                        current().setKokColor(kokColor);
                        refresh();
                    }
                }

                @Override
                public void previewAnim(int reset, AnimInfo in, AnimInfo out, AnimInfo stay) {
                    WordInfoExt info = current();
                    if (info == null) {
                        return;
                    }
                    // The animations are set and redrawn before the preview, so the preview plays
                    // the chosen ones.
                    info.setAnim(in, out, stay);
                    refresh();
                    // The preview runs from the current play position over the box's start and end
                    // times.
                    mListener.onPreview(mListener.getCurrentPosition(), info.getStart(), info.getEnd());
                }

                @Override
                public void onVideoPause() {
                    mListener.onVideoPause();
                }

                @Override
                public VirtualVideoView getEditor() {
                    return mListener.getEditor();
                }
            });
        }
        // setInfo may get null when no box has been typed yet.
        mAnimFragment.setInfo(current());
        return mAnimFragment;
    }

    /** The style page's changes go to the edited box's text. */
    private class StyleListener implements SubtitleStyleFragment.StyleListener {
        private CaptionItem item() {
            // Looked up at every call, so each change goes to the box being edited at that moment.
            return current() == null ? null : current().getCaptionItem();
        }

        @Override
        public void onTtf(TtfInfo ttf) {
            if (item() != null) {
                item().setFontFile(ttf == null ? null : ttf.local_path);
                refresh();
            }
        }

        @Override
        public void onStroke(int color, float value) {
            if (item() != null) {
                // A colour of 0 turns the outline off, though the colour and width are still
                // stored.
                item().setOutline(color != 0);
                item().setOutlineColor(color);
                item().setOutlineWidth(value);
                refresh();
            }
        }

        @Override
        public void onShadow(int color, float radius, float distance, float angle, float alpha) {
            if (item() != null) {
                // A colour of 0 turns the shadow off and ignores the other values.
                if (color == 0) {
                    item().setShadow(false);
                } else {
                    item().setShadow(color, radius, distance, angle);
                    item().setShadowAlpha(alpha);
                }
                refresh();
            }
        }

        @Override
        public void onColor(int color) {
            if (item() != null) {
                item().setTextColor(color);
                refresh();
            }
        }

        @Override
        public void onLabel(int color) {
            if (item() != null) {
                item().setBackgroundColor(color);
                refresh();
            }
        }

        @Override
        public void onAlpha(float alpha) {
            if (item() != null) {
                item().setAlpha(alpha);
                refresh();
            }
        }

        @Override
        public void onPreset(PresetStyle preset) {
            CaptionItem item = item();
            if (item == null) {
                return;
            }
            item.setBold(preset.isBold());
            item.setItalic(preset.isItalic());
            item.setTextColor(preset.getTextColor());
            item.setAlpha(preset.getAlpha());
            item.setBackgroundColor(preset.getLabel());
            item.setOutline(preset.getStrokeColor() != 0);
            item.setOutlineColor(preset.getStrokeColor());
            // The preset's stroke value is divided by 5 for the outline width, so 10 gives 2;
            // every preset turns the shadow off.
            item.setOutlineWidth(preset.getStrokeValue() / 5f);
            item.setShadow(false);
            // refreshEffect applies the whole preset to the item before the box is redrawn.
            item.refreshEffect();
            refresh();
        }

        @Override
        public void onBold(boolean isBold) {
            if (item() != null) {
                item().setBold(isBold);
                refresh();
            }
        }

        @Override
        public void onItalic(boolean isItalic) {
            if (item() != null) {
                item().setItalic(isItalic);
                refresh();
            }
        }

        @Override
        public void onUnderline(boolean isUnderline) {
            if (item() != null) {
                item().setUnderline(isUnderline);
                refresh();
            }
        }

        @Override
        public void onAlign(int x, int y) {
            if (item() != null) {
                // -1 keeps that direction's alignment
                item().setAlignment(x < 0 ? item().getAlignHorizontal() : x, y < 0 ? item().getAlignVertical() : y);
                refresh();
            }
        }

        @Override
        public void onSpacing(float wordKerning, float lineSpacing) {
            if (item() != null) {
                item().setWordKerning(wordKerning);
                item().setLineSpacing(lineSpacing);
                // Spacing changes the text's size, so the box is measured again before the redraw.
                current().refreshMeasuring();
                refresh();
            }
        }

        @Override
        public boolean isFlower() {
            // True only when there is a box and it has flower text.
            return current() != null && current().getFlower() != null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // On coming back the box may have changed, so the text and the page are loaded again
            // from the handler.
            fill(mDragHandler == null ? null : mDragHandler.getText());
            showPage(mMenuType);
        } else if (mEtSubtitle != null) {
            // Hiding the panel also lowers the keyboard.
            InputUtls.hideKeyboard(mEtSubtitle);
        }
    }

    /** The panel may close: the box is kept as it is. */
    @Override
    public int onBackPressed() {
        if (mEtSubtitle != null) {
            // The keyboard is lowered before returning 0, so it does not stay up after the host
            // closes the panel.
            InputUtls.hideKeyboard(mEtSubtitle);
        }
        return 0;
    }
}
