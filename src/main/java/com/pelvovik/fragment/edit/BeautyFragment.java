/*
 * Edits the skin beauty and face shape settings of one media object and sends every change
 * straight to BeautyHelper.changeFilter through modifyParameter. initValue reads the object's
 * SkinBeauty, FaceAdjustment and FaceAdjustmentExtra filters into float fields and a
 * BeautyFaceInfo, takes a snapshot for back, and moves the bars to match; bar listeners then write
 * back into those fields and reapply. Two layouts share this logic: a phone layout with one reused
 * slider switched by mStatus and one face bar shown at a time, and a pad layout with a bar per
 * value in a scroll view whose menu follows the scroll. Edit mode 5 targets the object from
 * setPIPObject, other modes the first media of the current scene.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.helper.BeautyHelper;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.BeautyFaceInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.ui.ExtSeekBar3;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

import java.util.List;

/**
 * Editing state lives in plain fields for the fragment's lifetime; onHiddenChanged and switchScene
 * reload them from the media each time the fragment is shown again or the scene changes, instead
 * of building a new fragment.
 */
public class BeautyFragment extends BaseFragment {
    /**
     * Fraction of each face bar's max that stands for zero. With max 100 the listeners treat
     * progress 50 as 0, 100 as +1 and 0 as -1; restore uses a fixed offset of 50 for the reverse
     * mapping.
     */
    private final static float LEFT_VALUE = 0.5f;//seekbar 左侧基准值
    /**
     * Current skin and face values read by changeFilter on every update. As the sliders write
     * them, all run 0..1 except mDetail, which runs -0.5..0.5; values loaded from a filter are
     * taken as they are.
     */
    private float mBeauty;
    private float mWhitening;
    private float mRuddy;
    private float mBigEyes;
    private float mFaceLift;
    private float mDetail;

    /***
     * 备份参数
     */
    private float mOldBeauty;
    /**
     * Part of the snapshot taken at the end of initValue; the phone branch of onBackPressed copies
     * these back when a bar was dragged.
     */
    private float mOldWhitening;
    private float mOldRuddy;
    private float mOldBigEyes;
    private float mOldFaceLift;
    private float mOldDetail;

    /**
     * Selects what the phone slider mSbDegree edits: 1 beauty, 2 whitening, 3 ruddy, 4 detail, 5
     * big eyes, 6 face lift. The menu click handlers set it, and initValue and the slider listener
     * both branch on it.
     */
    private int mStatus = 1;
    /**
     * Turns true as soon as the user starts dragging any bar. While false, initValue records a new
     * undo step and confirm removes it again; onHiddenChanged and switchScene clear it before
     * reloading.
     */
    private boolean mIsChange = false;
    /**
     * The host context, cast in onAttach; supplies the parameter handler, the current scene and
     * onSure.
     */
    private VideoHandlerListener mListener;
    /**
     * Face shape values being edited. initValue builds a new instance for each load and stores a
     * copy in mOldBeautyFaceInfo at the same time for the back path.
     */
    private BeautyFaceInfo mBeautyFaceInfo;
    private BeautyFaceInfo mOldBeautyFaceInfo;
    private boolean mIsBeauty;
    /**
     * Target in edit mode 5, supplied by setPIPObject; null until then, and modifyParameter does
     * nothing in that mode while it is null.
     */
    private MediaObject mPIPObject;
    /**
     * Scene whose first media is edited outside mode 5; refreshed on show and on scene switch,
     * cleared by switchScene, and fetched lazily by modifyParameter when null.
     */
    private Scene mScene;

    /**
     * Pad only: scrolled by the pad menu, and its scroll position drives which pad menu button is
     * checked.
     */
    private ScrollView mScrollView;
    /**
     * Set in onCreateView from the SDK UI config; picks the layout and every phone or pad branch
     * in this class.
     */
    private boolean isPad = false;//是否是平板

    /**
     * Face shape bars present in both layouts; each maps its progress around the midpoint to -1..1
     * and writes one BeautyFaceInfo field.
     */
    private ExtSeekBar3 mBarFaceShape;
    private ExtSeekBar3 mBarChinW;
    private ExtSeekBar3 mBarChinH;
    private ExtSeekBar3 mBarForehead;
    private ExtSeekBar3 mBarNoseWidth;
    private ExtSeekBar3 mBarNoseHeight;
    private ExtSeekBar3 mBarSmile;
    private ExtSeekBar3 mBarEyeTilt;
    private ExtSeekBar3 mBarEyeDistance;
    private ExtSeekBar3 mBarEyeWidth;
    private ExtSeekBar3 mBarEyeHeight;
    private ExtSeekBar3 mBarMouthUpper;
    private ExtSeekBar3 mBarMouthLower;
    private ExtSeekBar3 mBarMouthWidth;

    private BeautyFaceInfo mDiffBeautyParam;//进行对比的美型参数
    private float mTempDetail, mTempBeauty, mTempWhitening, mTempRuddy, mTempBigEyes, mTempFaceLift;//进行对比时，用于备份原属性值

    /**
     * Top offsets of the pad sections, filled by cacheLayoutOffsets after layout and 0 until then.
     * onClickFiveMenu scrolls to them and onScrollChanged compares the scroll position against
     * them.
     */
    private int ll_face_shape;
    private int ll_chin_w;
    private int ll_forehead;
    private int ll_nose_w;
    private int ll_smile;
    private int ll_eye_tilt;
    private int ll_upper;
    private int ll_degree;

    /**
     * Pad value labels beside each bar; listeners write the raw Float.toString of the new value,
     * while setPadValue writes the floatFormat version.
     */
    private TextView tv_face_shape;
    private TextView tv_chin_w;
    private TextView tv_chin_h;
    private TextView tv_forehead;
    private TextView tv_nose_w;
    private TextView tv_nose_h;
    private TextView tv_smile;
    private TextView tv_tilt;
    private TextView tv_distance;
    private TextView tv_size_w;
    private TextView tv_size_h;
    private TextView tv_upper;
    private TextView tv_lower;
    private TextView tv_width;
    /**
     * Pad beauty bar; it is bound to the same sb_degree id as the phone's mSbDegree, so on a pad
     * only this field is set and mSbDegree stays null.
     */
    private ExtSeekBar3 mSbDegreeBlue;
    private TextView tv_degree;
    private ExtSeekBar3 mSbDegreeRuddy;
    private ExtSeekBar3 mSbDegreeWhitening;
    private TextView tv_whitening;
    private TextView tv_ruddy;
    private TextView tv_bigeye;
    private TextView tv_facelift;
    private ExtSeekBar3 mSbDegreeFacelift;
    private ExtSeekBar3 mSbDegreeBigeye;
    /**
     * Pad menu buttons that onScrollChanged checks so the menu follows the scroll position.
     */
    private RadioButton btn_chin;
    private RadioButton btn_smile;
    private RadioButton btn_mouth;
    private RadioButton btn_eye;
    private RadioButton btn_nose;
    private RadioButton btn_face_shape;
    private RadioButton btn_forehead;
    private RadioButton btn_other;

    /**
     * On a pad these are btnRest and btnContrast; on a phone the btnApplyAll view is made visible
     * and relabelled as the reset control.
     */
    private TextView mTvRest;
    private TextView mTvContrast;

    private CollageInfo mCollageInfo;
    private TextView mTitle;
    /**
     * Phone shared slider, null on a pad. setPIPObject and switchScene test it, with
     * mSbDegreeBlue, to tell whether the views exist yet.
     */
    private ExtSeekBar3 mSbDegree;

    /**
     * Takes no arguments; the edit target arrives later through setPIPObject or the listener's
     * current scene.
     */
    public static BeautyFragment newInstance() {
        return new BeautyFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement VideoHandlerListener, otherwise this cast throws
        // ClassCastException during attach.
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // Returns -1 on both branches. On a pad it only drops the undo step when nothing was
        // dragged and returns without calling onSure. On a phone, after a drag, it drops the step,
        // copies every value back from the snapshot taken by initValue and reapplies it to the
        // media before closing.
        if (isPad) {
            if (!mIsChange)
                mListener.getParamHandler().onDeleteStep();
            return -1;
        } else {
            if (mIsChange) {
                mListener.getParamHandler().onDeleteStep();
                mBeauty = mOldBeauty;
                mWhitening = mOldWhitening;
                mRuddy = mOldRuddy;
                mDetail = mOldDetail;
                mBigEyes = mOldBigEyes;
                mFaceLift = mOldFaceLift;
                // The face info is left as it is when no snapshot was taken yet.
                if (mOldBeautyFaceInfo != null)
                    mBeautyFaceInfo = mOldBeautyFaceInfo.copy();
                // Pushes the restored values to the media; the bars are not moved because the
                // editor closes right after.
                modifyParameter();
            }
        }
        mListener.onSure(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must run before initView, since isPad picks the layout and every later branch.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_beauty, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_beauty, container, false);
        }
        // Confirm keeps the media as it is now; only the undo bookkeeping differs with mIsChange.
        $(R.id.btnSure).setOnClickListener(this::onConfirmClick);
        initView();
        return mRoot;
    }

    private void onConfirmClick(View view) {
        // If no bar was dragged, the undo step recorded by initValue is removed again, so entering
        // and confirming without a drag leaves no step behind.
        if (!mIsChange) {
            mListener.getParamHandler().onDeleteStep();
        }
        mListener.onSure(false);
    }

    /**
     * Binds the shared face bars first, then the layout-specific controls, and only then loads
     * values, because initValue and restore write to those views. On a phone, mIsBeauty chooses
     * between the skin beauty panel and the face shape panel.
     */
    private void initView() {
        mTitle = $(R.id.tvTitle);
        mTitle.setText(R.string.edit_menu_beauty);
        initFiveView();
        if (isPad) {
            initPadUI();
        } else {
            ivitPhoneUI();
            if (mIsBeauty) {
                $(R.id.hsv_beauty).setVisibility(View.VISIBLE);
                $(R.id.ll_beauty).setVisibility(View.VISIBLE);
                $(R.id.ll_five).setVisibility(View.GONE);
                $(R.id.hsv_senses).setVisibility(View.GONE);
                // Entering the skin panel always starts on the beauty item, so the slider edits
                // mBeauty until another menu button is clicked.
                mStatus = 1;
                RadioButton button = $(R.id.btn_beauty);
                button.post(new Runnable() {
                    @Override
                    public void run() {
                        button.setChecked(true);
                    }
                });
                // Posted so it runs after initView returns, that is after the restore() call at
                // its end, which sets mSbDegree to 0 on a phone; without the post the slider would
                // show 0 instead of mBeauty.
                mSbDegree.post(new Runnable() {
                    @Override
                    public void run() {
                        updateBeautyProgress();
                    }
                });
                mTitle.setText(R.string.edit_menu_beauty);
            } else {
                $(R.id.hsv_beauty).setVisibility(View.GONE);
                $(R.id.ll_beauty).setVisibility(View.GONE);
                $(R.id.hsv_senses).setVisibility(View.VISIBLE);
                $(R.id.ll_five).setVisibility(View.VISIBLE);
                RadioButton button_shape = $(R.id.btn_beauty_shape);
                // Posted, so the check happens after the rg_menu listener below is attached; if
                // the button belongs to rg_menu, that listener also sees the check.
                button_shape.post(new Runnable() {
                    @Override
                    public void run() {
                        button_shape.setChecked(true);
                    }
                });
                // The face shape bar is shown right away; onClickFiveMenu hides it again only when
                // a different menu id is checked.
                mBarFaceShape.setVisibility(View.VISIBLE);
                mTitle.setText(R.string.fu_five_senses);
            }
        }

        //五官菜单切换
        RadioGroup rg_menu = $(R.id.rg_menu);
        rg_menu.setOnCheckedChangeListener(this::onMenuChecked);
        // Mode 5 edits the object from setPIPObject; any other mode edits the first media of the
        // current scene, which must hold at least one media or get(0) throws.
        if (mListener.getParamHandler().getEditMode() == 5) {
            initValue(mPIPObject);
        } else {
            mScene = mListener.getCurrentScene();
            initValue(mScene.getAllMedia().get(0));
        }
        // Runs restore again after initValue; on a phone this resets mSbDegree to 0, which the
        // posted updateBeautyProgress above undoes when mIsBeauty is set.
        restore();
    }

    /**
     * Phone setup: each of the six menu buttons sets mStatus and moves the single slider to its
     * stored value, and the slider listener writes its position into whichever field mStatus
     * names.
     */
    private void ivitPhoneUI() {
        mSbDegree = $(R.id.sb_degree);
        $(R.id.btn_beauty).setOnClickListener(this::onBeautyMenuClick);
        $(R.id.btn_whitening).setOnClickListener(this::onWhiteningMenuClick);
        $(R.id.btn_ruddy).setOnClickListener(this::onRuddyMenuClick);
        $(R.id.btn_detail).setOnClickListener(this::onDetailMenuClick);
        $(R.id.btn_big_eye).setOnClickListener(this::onBigEyeMenuClick);
        $(R.id.btn_face_lift).setOnClickListener(this::onFaceLiftMenuClick);
        mSbDegree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags count; setProgress calls from initValue, restore and the menu
                // handlers arrive with fromUser false and so never feed back into the media.
                if (fromUser) {
                    // Adding 0.0f forces float division. With max 100, progress 30 gives 0.3:
                    // status 4 stores mDetail -0.2, every other status stores 0.3 in its field.
                    float value = (progress / (seekBar.getMax() + 0.0f));
                    if (mStatus == 1) {
                        mBeauty = value;
                    } else if (mStatus == 2) {
                        mWhitening = value;
                    } else if (mStatus == 3) {
                        mRuddy = value;
                    } else if (mStatus == 4) {
                        //细节 -0.5~0.5
                        mDetail = value - 0.5f;
                    } else if (mStatus == 5) {
                        //0~1
                        mBigEyes = value;
                    } else if (mStatus == 6) {
                        //0~1
                        mFaceLift = value;
                    }
                    // Each step of a drag reapplies the whole state to the media immediately.
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Marks the session as edited once a drag starts, even if the value ends
                // unchanged; confirm and back then treat it as a real edit.
                mIsChange = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void updateBeautyProgress() {

        // With max 100 and mBeauty 0.42 this gives progress 42; the int cast truncates.
        mSbDegree.setProgress((int) (mSbDegree.getMax() * mBeauty));
    }

    /**
     * Forwards the checked id of rg_menu; the id decides which phone bar is shown or where the pad
     * scroll view jumps.
     */
    private void onMenuChecked(RadioGroup radioGroup, int i) {
        onClickFiveMenu(i);
    }

    private void modifyParameter() {
        // Picks the same target as initValue. In mode 5 nothing happens while no object is set; in
        // other modes the scene is fetched on demand if switchScene cleared it.
        if (mListener.getParamHandler().getEditMode() == 5) {
            if (mPIPObject != null)
                changeFilter(mPIPObject);
        } else {
            if (null == mScene)
                mScene = mListener.getCurrentScene();
            changeFilter(mScene.getAllMedia().get(0));
        }
    }

    /***
     * 美化度
     * @param view
     */
    private void onBeautyMenuClick(View view) {
        // The slider moves to the stored beauty value; since that is not a user change, the media
        // is not touched.
        mStatus = 1;
        onClickMenu(mBeauty);
    }

    /***
     * 设置五官属性
     * @param id
     */
    private void onClickFiveMenu(int id) {
        // Phone: hides all fourteen face bars, then shows only the one for the chosen id, so
        // exactly one is visible for a matched id and none for an id with no branch.
        if (!isPad) {
            mBarFaceShape.setVisibility(View.GONE);
            mBarChinW.setVisibility(View.GONE);
            mBarChinH.setVisibility(View.GONE);
            mBarForehead.setVisibility(View.GONE);
            mBarNoseWidth.setVisibility(View.GONE);
            mBarNoseHeight.setVisibility(View.GONE);
            mBarSmile.setVisibility(View.GONE);
            mBarEyeTilt.setVisibility(View.GONE);
            mBarEyeDistance.setVisibility(View.GONE);
            mBarEyeWidth.setVisibility(View.GONE);
            mBarEyeHeight.setVisibility(View.GONE);
            mBarMouthUpper.setVisibility(View.GONE);
            mBarMouthLower.setVisibility(View.GONE);
            mBarMouthWidth.setVisibility(View.GONE);
            if (id == R.id.btn_beauty_shape) {
                mBarFaceShape.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_beauty_chin_width) {//下颌宽度
                mBarChinW.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_beauty_chin_height) {//下颌高度
                mBarChinH.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_beauty_nose_width) {//鼻子宽度
                mBarNoseWidth.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_beauty_nose_height) {//鼻子高度
                mBarNoseHeight.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_beauty_smile) {//微笑
                mBarSmile.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_beauty_eye_tilt) {//眼睛倾斜
                mBarEyeTilt.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_beauty_eye_distance) {// 眼睛间距
                mBarEyeDistance.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_beauty_eye_width) {// 眼睛宽度
                mBarEyeWidth.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_beauty_eye_height) {// 眼睛高度
                mBarEyeHeight.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_beauty_mouth_upper) {// 嘴上扬
                mBarMouthUpper.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_beauty_mouth_lower) {// 嘴下压
                mBarMouthLower.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_beauty_mouth_width) {// 嘴宽度
                mBarMouthWidth.setVisibility(View.VISIBLE);
            }
        } else {
            // Pad ids differ from the phone ids; each scrolls so a section's cached top is at the
            // top of the view, which is offset 0 until cacheLayoutOffsets has run.
            if (id == R.id.btn_other) {//其它
                mScrollView.scrollTo(0, ll_degree);
            } else if (id == R.id.btn_face_shape) {//五官
                mScrollView.scrollTo(0, ll_face_shape);
            } else if (id == R.id.btn_chin) {//下颌
                mScrollView.scrollTo(0, ll_chin_w);
            } else if (id == R.id.btn_forehead) {//额头
                mScrollView.scrollTo(0, ll_forehead);
            } else if (id == R.id.btn_nose) {//鼻子
                mScrollView.scrollTo(0, ll_nose_w);
            } else if (id == R.id.btn_smile) {//微笑
                mScrollView.scrollTo(0, ll_smile);
            } else if (id == R.id.btn_eye) {//眼睛
                mScrollView.scrollTo(0, ll_eye_tilt);
            } else if (id == R.id.btn_mouth) {//嘴巴
                mScrollView.scrollTo(0, ll_upper);
            }
        }
    }

    /**
     * 点击子类时，进行初始化
     *
     * @param value
     */
    private void onClickMenu(float value) {
        // Shared by the six phone menu handlers; value is in slider units 0..1, so the detail
        // handler shifts it by 0.5 first. With max 100, 0.25 gives progress 25.
        mSbDegree.setProgress((int) (mSbDegree.getMax() * value));
        mSbDegree.setVisibility(View.VISIBLE);
    }

    /***
     * 美白
     * @param view
     */
    private void onWhiteningMenuClick(View view) {
        // Status 2 is whitening; the slider now edits mWhitening.
        mStatus = 2;
        onClickMenu(mWhitening);
    }

    /***
     * 重置
     */
    private void resetValue() {
        // Clears these five fields only; callers pair it with BeautyFaceInfo.reset and then either
        // reapply the cleared state (reset) or put saved values back later (contrast).
        mBeauty = 0;
        mWhitening = 0;
        mRuddy = 0;
        mBigEyes = 0;
        mFaceLift = 0;
    }

    /***
     * 初始化五官属性
     */
    private void restore() {
        // A null mBarChinH means initFiveView has not bound the bars yet; a null face info means
        // initValue has not run yet.
        if (null == mBarChinH || null == mBeautyFaceInfo) {
            return;
        }
        // Reverse of the listeners' mapping with a fixed midpoint of 50: values from 0 up spread
        // over 50..max, negative ones over 0..50. With max 100, 0.5 gives 75, -0.5 gives 25 and 0
        // gives 50; the cast truncates toward zero.
        if (mBeautyFaceInfo.getFaceLift() >= 0) {
            mBarFaceShape.setProgress((int) (mBeautyFaceInfo.getFaceLift() * (mBarFaceShape.getMax() - 50) + 50));
        } else {
            mBarFaceShape.setProgress((int) (mBeautyFaceInfo.getFaceLift() * (50) + 50));
        }
        if (mBeautyFaceInfo.getChinWidth() >= 0) {
            mBarChinW.setProgress((int) (mBeautyFaceInfo.getChinWidth() * (mBarChinW.getMax() - 50) + 50));
        } else {
            mBarChinW.setProgress((int) (mBeautyFaceInfo.getChinWidth() * (50) + 50));
        }
        if (mBeautyFaceInfo.getChinHeight() >= 0) {
            mBarChinH.setProgress((int) (mBeautyFaceInfo.getChinHeight() * (mBarChinH.getMax() - 50) + 50));
        } else {
            mBarChinH.setProgress((int) (mBeautyFaceInfo.getChinHeight() * (50) + 50));
        }
        if (mBeautyFaceInfo.getForehead() >= 0) {
            mBarForehead.setProgress((int) (mBeautyFaceInfo.getForehead() * (mBarForehead.getMax() - 50) + 50));
        } else {
            mBarForehead.setProgress((int) (mBeautyFaceInfo.getForehead() * (50) + 50));
        }
        if (mBeautyFaceInfo.getNoseWidth() >= 0) {
            mBarNoseWidth.setProgress((int) (mBeautyFaceInfo.getNoseWidth() * (mBarNoseWidth.getMax() - 50) + 50));
        } else {
            mBarNoseWidth.setProgress((int) (mBeautyFaceInfo.getNoseWidth() * (50) + 50));
        }
        if (mBeautyFaceInfo.getNoseHeight() >= 0) {
            mBarNoseHeight.setProgress((int) (mBeautyFaceInfo.getNoseHeight() * (mBarNoseHeight.getMax() - 50) + 50));
        } else {
            mBarNoseHeight.setProgress((int) (mBeautyFaceInfo.getNoseHeight() * (50) + 50));
        }
        if (mBeautyFaceInfo.getSmile() >= 0) {
            mBarSmile.setProgress((int) (mBeautyFaceInfo.getSmile() * (mBarSmile.getMax() - 50) + 50));
        } else {
            mBarSmile.setProgress((int) (mBeautyFaceInfo.getSmile() * (50) + 50));
        }
        if (mBeautyFaceInfo.getEyeTilt() >= 0) {
            mBarEyeTilt.setProgress((int) (mBeautyFaceInfo.getEyeTilt() * (mBarEyeTilt.getMax() - 50) + 50));
        } else {
            mBarEyeTilt.setProgress((int) (mBeautyFaceInfo.getEyeTilt() * (50) + 50));
        }
        if (mBeautyFaceInfo.getEyeDistance() >= 0) {
            mBarEyeDistance.setProgress((int) (mBeautyFaceInfo.getEyeDistance() * (mBarEyeDistance.getMax() - 50) + 50));
        } else {
            mBarEyeDistance.setProgress((int) (mBeautyFaceInfo.getEyeDistance() * (50) + 50));
        }
        if (mBeautyFaceInfo.getEyeWidth() >= 0) {
            mBarEyeWidth.setProgress((int) (mBeautyFaceInfo.getEyeWidth() * (mBarEyeWidth.getMax() - 50) + 50));
        } else {
            mBarEyeWidth.setProgress((int) (mBeautyFaceInfo.getEyeWidth() * (50) + 50));
        }
        if (mBeautyFaceInfo.getEyeHeight() >= 0) {
            mBarEyeHeight.setProgress((int) (mBeautyFaceInfo.getEyeHeight() * (mBarEyeHeight.getMax() - 50) + 50));
        } else {
            mBarEyeHeight.setProgress((int) (mBeautyFaceInfo.getEyeHeight() * (50) + 50));
        }
        if (mBeautyFaceInfo.getMouthUpper() >= 0) {
            mBarMouthUpper.setProgress((int) (mBeautyFaceInfo.getMouthUpper() * (mBarMouthUpper.getMax() - 50) + 50));
        } else {
            mBarMouthUpper.setProgress((int) (mBeautyFaceInfo.getMouthUpper() * (50) + 50));
        }
        if (mBeautyFaceInfo.getMouthLower() >= 0) {
            mBarMouthLower.setProgress((int) (mBeautyFaceInfo.getMouthLower() * (mBarMouthLower.getMax() - 50) + 50));
        } else {
            mBarMouthLower.setProgress((int) (mBeautyFaceInfo.getMouthLower() * (50) + 50));
        }
        if (mBeautyFaceInfo.getMouthWidth() >= 0) {
            mBarMouthWidth.setProgress((int) (mBeautyFaceInfo.getMouthWidth() * (mBarMouthWidth.getMax() - 50) + 50));
        } else {
            mBarMouthWidth.setProgress((int) (mBeautyFaceInfo.getMouthWidth() * (50) + 50));
        }
        // On a pad the labels and skin bars are refreshed too; on a phone the shared slider is
        // zeroed and set to the selected value afterwards by initValue or the posted calls in
        // initView.
        if (isPad) {
            setPadValue();
        } else {
            mSbDegree.setProgress(0);
        }
    }

    /***
     * 红润
     * @param view
     */
    private void onRuddyMenuClick(View view) {
        // Status 3 is ruddy; the slider now edits mRuddy.
        mStatus = 3;
        onClickMenu(mRuddy);
    }

    /***
     * 细节
     * @param view
     */
    private void onDetailMenuClick(View view) {
        mStatus = 4;
        // Detail is stored as -0.5..0.5 but the slider runs 0..1, so it is shifted up by 0.5:
        // mDetail -0.2 shows as 0.3, progress 30 with max 100.
        onClickMenu(mDetail + 0.5f);
    }

    /***
     * 大眼
     * @param view
     */
    private void onBigEyeMenuClick(View view) {
        //大眼0~1
        mStatus = 5;
        // Status 5; the value is passed to the slider unshifted.
        onClickMenu(mBigEyes);
    }

    /***
     * 瘦脸
     * @param view
     */
    private void onFaceLiftMenuClick(View view) {
        //瘦脸0~1
        mStatus = 6;
        // Status 6; the value is passed to the slider unshifted.
        onClickMenu(mFaceLift);
    }

    /***
     * 初始化数据
     * @param mediaObject
     */
    private void initValue(MediaObject mediaObject) {
        // A null object is ignored; in mode 5 this is the case until setPIPObject has supplied
        // one.
        if (mediaObject == null)
            return;
        // Records at most one undo step per editing session, only while nothing has been dragged;
        // the step label is the same in both modes and the second argument is 5 in mode 5, 1
        // otherwise.
        if (!mIsChange) {
            if (mListener.getParamHandler().getEditMode() == 5) {
                if (mPIPObject != null)
                    mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_beauty), 5);
            } else {
                mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_beauty), 1);
            }
        }
        VisualFilterConfig.SkinBeauty skinBeauty = null;
        VisualFilterConfig.FaceAdjustment faceAdjust = null;
        VisualFilterConfig.FaceAdjustmentExtra faceAdjustExtra = null;
        List<VisualFilterConfig> vfcList = mediaObject.getFilterList();
        // If a config type appears more than once, the last one in the list wins; config types
        // other than these three are ignored.
        for (VisualFilterConfig vfc : vfcList) {
            if (vfc instanceof VisualFilterConfig.SkinBeauty) {
                skinBeauty = (VisualFilterConfig.SkinBeauty) vfc;
            } else if (vfc instanceof VisualFilterConfig.FaceAdjustment) {
                faceAdjust = (VisualFilterConfig.FaceAdjustment) vfc;
            } else if (vfc instanceof VisualFilterConfig.FaceAdjustmentExtra) {
                faceAdjustExtra = (VisualFilterConfig.FaceAdjustmentExtra) vfc;
            }
        }
        // A missing filter loads as 0 for each of its fields.
        if (skinBeauty == null) {
            mBeauty = 0;
            mWhitening = 0;
            mRuddy = 0;
            mDetail = 0;
        } else {
            mBeauty = skinBeauty.getBeauty();
            mWhitening = skinBeauty.getWhitening();
            mRuddy = skinBeauty.getRuddy();
            mDetail = skinBeauty.getBeautyDetail();
        }
        if (faceAdjust == null) {
            mBigEyes = 0;
            mFaceLift = 0;
        } else {
            mBigEyes = faceAdjust.getBigEyes();
            mFaceLift = faceAdjust.getFaceLift();
        }
        // A fresh BeautyFaceInfo is made on each load, so no face values carry over from the
        // previous object; without FaceAdjustmentExtra its fields keep whatever the constructor
        // gives them.
        mBeautyFaceInfo = new BeautyFaceInfo();
        Log.e(TAG, "initValue: " + mBeautyFaceInfo);
        if (faceAdjustExtra != null) {
            // The filter's face width feeds the face shape field, eye slant feeds eye tilt, and
            // lip upper and lower feed mouth upper and lower.
            mBeautyFaceInfo.setFaceLift(faceAdjustExtra.getFaceWidth());
            mBeautyFaceInfo.setChinWidth(faceAdjustExtra.getChinWidth());
            mBeautyFaceInfo.setChinHeight(faceAdjustExtra.getChinHeight());
            mBeautyFaceInfo.setForehead(faceAdjustExtra.getForehead());
            mBeautyFaceInfo.setNoseWidth(faceAdjustExtra.getNoseWidth());
            mBeautyFaceInfo.setNoseHeight(faceAdjustExtra.getNoseHeight());
            mBeautyFaceInfo.setEyeTilt(faceAdjustExtra.getEyeSlant());
            mBeautyFaceInfo.setEyeDistance(faceAdjustExtra.getEyeDistance());
            mBeautyFaceInfo.setEyeWidth(faceAdjustExtra.getEyeWidth());
            mBeautyFaceInfo.setEyeHeight(faceAdjustExtra.getEyeHeight());
            mBeautyFaceInfo.setMouthUpper(faceAdjustExtra.getLipUpper());
            mBeautyFaceInfo.setMouthLower(faceAdjustExtra.getLipLower());
            mBeautyFaceInfo.setMouthWidth(faceAdjustExtra.getMouthWidth());
            mBeautyFaceInfo.setSmile(faceAdjustExtra.getSmile());
        }
        // Moves the face bars before the snapshot below is taken.
        restore();
        Log.e(TAG, "initValue: xxx" + mBeautyFaceInfo);
        //备份
        mOldBeauty = mBeauty;
        mOldWhitening = mWhitening;
        mOldRuddy = mRuddy;
        mOldDetail = mDetail;
        mOldBigEyes = mBigEyes;
        mOldFaceLift = mFaceLift;

        mOldBeautyFaceInfo = mBeautyFaceInfo.copy();

        // The phone slider shows the item mStatus selects, using the same 0.5 shift for detail as
        // onDetailMenuClick.
        if (isPad) {
            setPadValue();
        } else {
            if (mStatus == 1) {
                mSbDegree.setProgress((int) (mBeauty * mSbDegree.getMax()));
            } else if (mStatus == 2) {
                mSbDegree.setProgress((int) (mWhitening * mSbDegree.getMax()));
            } else if (mStatus == 3) {
                mSbDegree.setProgress((int) (mRuddy * mSbDegree.getMax()));
            } else if (mStatus == 4) {
                mSbDegree.setProgress((int) ((mDetail + 0.5f) * mSbDegree.getMax()));
            } else if (mStatus == 5) {
                mSbDegree.setProgress((int) (mBigEyes * mSbDegree.getMax()));
            } else if (mStatus == 6) {
                mSbDegree.setProgress((int) (mFaceLift * mSbDegree.getMax()));
            }
        }
    }

    /**
     * 将当前美颜参数应用到媒体
     *
     * @param beauty
     */
    private void changeFilter(MediaObject beauty) {
        // Every update sends the whole state, all skin values plus the full face info, not just
        // the value that changed.
        BeautyHelper.changeFilter(beauty, mBigEyes, mFaceLift, mBeautyFaceInfo, mBeauty, mWhitening, mRuddy, mDetail);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each reshow starts a new session: clearing mIsChange first makes initValue record a
        // fresh undo step, then values are reread from the current target.
        if (!hidden) {
            mIsChange = false;
            if (mListener.getParamHandler().getEditMode() == 5) {
                initValue(mPIPObject);
            } else {
                mScene = mListener.getCurrentScene();
                initValue(mScene.getAllMedia().get(0));
            }
        }
    }

    /***
     * 设置画中画
     * @param collageInfo
     */
    public void setPIPObject(CollageInfo collageInfo) {
        // Stores the mode 5 target. mSbDegree is only set by the phone layout, so the load runs
        // here only once phone views exist; otherwise initView or onHiddenChanged loads the values
        // later.
        mPIPObject = collageInfo.getMediaObject();
        mCollageInfo = collageInfo;
        if (mSbDegree != null)
            initValue(mPIPObject);
    }

    public void setmIsBeauty(boolean isBeauty) {
        // Applies the same panel switch as initView right away, but only when attached and not on
        // a pad; otherwise the flag is just stored for initView to use.
        this.mIsBeauty = isBeauty;
        if (null != mListener && !isPad) {
            if (mIsBeauty) {
                $(R.id.hsv_beauty).setVisibility(View.VISIBLE);
                $(R.id.ll_beauty).setVisibility(View.VISIBLE);
                $(R.id.ll_five).setVisibility(View.GONE);
                $(R.id.hsv_senses).setVisibility(View.GONE);
                mStatus = 1;
                RadioButton button = $(R.id.btn_beauty);
                button.post(new Runnable() {
                    @Override
                    public void run() {
                        button.setChecked(true);
                    }
                });
                // Posted like in initView, so the slider is set after any pending reset of
                // mSbDegree.
                mSbDegree.post(new Runnable() {
                    @Override
                    public void run() {
                        setBeautyProgress();
                    }
                });
                mTitle.setText(R.string.edit_menu_beauty);
            } else {
                $(R.id.hsv_beauty).setVisibility(View.GONE);
                $(R.id.ll_beauty).setVisibility(View.GONE);
                $(R.id.hsv_senses).setVisibility(View.VISIBLE);
                $(R.id.ll_five).setVisibility(View.VISIBLE);
                RadioButton button_shape = $(R.id.btn_beauty_shape);
                button_shape.post(new Runnable() {
                    @Override
                    public void run() {
                        button_shape.setChecked(true);
                    }
                });
                mBarFaceShape.setVisibility(View.VISIBLE);
                mTitle.setText(R.string.fu_five_senses);
            }
        }
    }

    private void setBeautyProgress() {

        // Same computation as updateBeautyProgress: progress = max × mBeauty, truncated.
        mSbDegree.setProgress((int) (mSbDegree.getMax() * mBeauty));
    }

    @Override
    public void switchScene() {
        // The cached scene is dropped first, so modifyParameter refetches it even when this
        // returns early because onAttach or onCreateView has not run yet.
        mScene = null;
        if (null == mListener || (mSbDegree == null && mSbDegreeBlue == null))
            return;
        // Clearing the flag makes initValue record a new undo step for the new scene.
        mIsChange = false;
        mScene = mListener.getCurrentScene();
        initValue(mScene.getAllMedia().get(0));
    }

    /**
     * Pad setup: one bar per skin value, each writing its own field directly, updating its label
     * and reapplying; labels and menu buttons are kept for setPadValue and onScrollChanged.
     */
    private void initPadUI() {
        mScrollView = $(R.id.scrollView);
        tv_face_shape = $(R.id.tv_face_shape);
        tv_chin_w = $(R.id.tv_chin_w);
        tv_chin_h = $(R.id.tv_chin_h);
        tv_forehead = $(R.id.tv_forehead);
        tv_nose_w = $(R.id.tv_nose_w);
        tv_nose_h = $(R.id.tv_nose_h);
        tv_smile = $(R.id.tv_smile);
        tv_tilt = $(R.id.tv_tilt);
        tv_distance = $(R.id.tv_distance);
        tv_size_w = $(R.id.tv_size_w);
        tv_size_h = $(R.id.tv_size_h);
        tv_upper = $(R.id.tv_upper);
        tv_lower = $(R.id.tv_lower);
        tv_width = $(R.id.tv_width);
        tv_degree = $(R.id.tv_degree);
        tv_whitening = $(R.id.tv_whitening);
        tv_ruddy = $(R.id.tv_ruddy);
        tv_bigeye = $(R.id.tv_bigeye);
        tv_facelift = $(R.id.tv_facelift);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the pad menu
        // does not follow scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            mScrollView.setOnScrollChangeListener((scroll, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                onScrollChanged(scroll, scrollX, scrollY, oldScrollX, oldScrollY);
            });
        mSbDegreeBlue = $(R.id.sb_degree);
        mSbDegreeBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Each pad skin bar maps linearly to 0..1: max 100 and progress 35 give 0.35,
                    // which the label shows unformatted.
                    mBeauty = progress / (seekBar.getMax() + 0.0f);
                    tv_degree.setText(Float.toString(mBeauty));
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSbDegreeWhitening = $(R.id.sb_whitening);
        mSbDegreeWhitening.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mWhitening = progress / (seekBar.getMax() + 0.0f);
                    tv_whitening.setText(Float.toString(mWhitening));
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSbDegreeRuddy = $(R.id.sb_ruddy);
        mSbDegreeRuddy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mRuddy = progress / (seekBar.getMax() + 0.0f);
                    tv_ruddy.setText(Float.toString(mRuddy));
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSbDegreeBigeye = $(R.id.sb_bigeye);
        mSbDegreeBigeye.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mBigEyes = progress / (seekBar.getMax() + 0.0f);
                    tv_bigeye.setText(Float.toString(mBigEyes));
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSbDegreeFacelift = $(R.id.sb_facelift);
        mSbDegreeFacelift.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mFaceLift = progress / (seekBar.getMax() + 0.0f);
                    tv_facelift.setText(Float.toString(mFaceLift));
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Posted so the tops are read after the first layout pass; before layout getTop returns 0.
        $(R.id.ll_face_shape).post(() -> cacheLayoutOffsets());
        btn_face_shape = $(R.id.btn_face_shape);
        btn_chin = $(R.id.btn_chin);
        btn_forehead = $(R.id.btn_forehead);
        btn_nose = $(R.id.btn_nose);
        btn_smile = $(R.id.btn_smile);
        btn_eye = $(R.id.btn_eye);
        btn_mouth = $(R.id.btn_mouth);
        btn_other = $(R.id.btn_other);
    }

    /**
     * 初始化相关信息
     */
    private void initFiveView() {
        // Binds the reset and compare controls and the fourteen face bars for both layouts, and
        // gives every bar a listener that maps its progress to -1..1 around the midpoint.
        if (isPad) {
            mTvRest = $(R.id.btnRest);
            mTvContrast = $(R.id.btnContrast);
        } else {
            mTvRest = $(R.id.btnApplyAll);
            mTvRest.setVisibility(View.VISIBLE);
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_phone_reset, null);
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, unlike the
                // WithIntrinsicBounds variant, so the bounds are set from the drawable's minimum
                // size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            mTvRest.setCompoundDrawables(drawable, null, null, null);
            mTvRest.setText(getResources().getString(R.string.reset));
            mTvContrast = $(R.id.btnContrast);
        }
        mTvRest.setOnClickListener(view -> onResetClick(view));
        // Press shows the media without adjustments and release puts them back; the bars are never
        // moved.
        mTvContrast.setOnTouchListener((view, motionEvent) -> onContrastTouch(view, motionEvent));

        mBarFaceShape = $(R.id.bar_face_shape);
        mBarChinW = $(R.id.bar_chin_w);
        mBarChinH = $(R.id.bar_chin_h);
        mBarForehead = $(R.id.bar_forehead);
        mBarNoseWidth = $(R.id.bar_nose_w);
        mBarNoseHeight = $(R.id.bar_nose_h);
        mBarSmile = $(R.id.bar_smile);
        mBarEyeTilt = $(R.id.eye_tilt);
        mBarEyeDistance = $(R.id.eye_distance);
        mBarEyeWidth = $(R.id.eye_size_w);
        mBarEyeHeight = $(R.id.eye_size_h);
        mBarMouthUpper = $(R.id.mouth_upper);
        mBarMouthLower = $(R.id.mouth_lower);
        mBarMouthWidth = $(R.id.mouth_width);
        // Every face bar gets the same LEFT_VALUE that its listener uses to compute mid.
        mBarFaceShape.setLeftValue(LEFT_VALUE);
        mBarChinW.setLeftValue(LEFT_VALUE);
        mBarChinH.setLeftValue(LEFT_VALUE);
        mBarForehead.setLeftValue(LEFT_VALUE);
        mBarNoseWidth.setLeftValue(LEFT_VALUE);
        mBarNoseHeight.setLeftValue(LEFT_VALUE);
        mBarSmile.setLeftValue(LEFT_VALUE);
        mBarEyeTilt.setLeftValue(LEFT_VALUE);
        mBarEyeDistance.setLeftValue(LEFT_VALUE);
        mBarEyeWidth.setLeftValue(LEFT_VALUE);
        mBarEyeHeight.setLeftValue(LEFT_VALUE);
        mBarMouthUpper.setLeftValue(LEFT_VALUE);
        mBarMouthLower.setLeftValue(LEFT_VALUE);
        mBarMouthWidth.setLeftValue(LEFT_VALUE);
        mBarFaceShape.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Drags before initValue has built the face info are ignored.
                    if (null == mBeautyFaceInfo)
                        return;
                    // Example with max 100: mid is 50; progress 75 gives (75-50)/(100-50) = 0.5,
                    // progress 25 gives (25-50)/50 = -0.5, and progress 50 is not above mid and
                    // gives 0. Both halves reach magnitude 1 at their ends.
                    float mid = seekBar.getMax() * LEFT_VALUE;
                    float value = (progress > mid) ? (progress - mid) / (seekBar.getMax() - mid)
                            : (progress - mid) / (mid);
                    if (isPad) {
                        tv_face_shape.setText(Float.toString(value));
                    }
                    // This bar writes the faceLift field of BeautyFaceInfo, which initValue fills
                    // from the filter's face width.
                    mBeautyFaceInfo.setFaceLift(value);
                    modifyParameter();
                }
            }
        });

        // Same mapping and flow as the face shape bar; for this and each bar below only the label
        // and the target field differ.
        mBarChinW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (null == mBeautyFaceInfo)
                        return;
                    float mid = seekBar.getMax() * LEFT_VALUE;
                    float value = (progress > mid) ? (progress - mid) / (seekBar.getMax() - mid)
                            : (progress - mid) / (mid);
                    if (isPad) {
                        tv_chin_w.setText(Float.toString(value));
                    }
                    mBeautyFaceInfo.setChinWidth(value);
                    modifyParameter();
                }
            }
        });

        mBarChinH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (null == mBeautyFaceInfo)
                        return;
                    float mid = seekBar.getMax() * LEFT_VALUE;
                    float value = (progress > mid) ? (progress - mid) / (seekBar.getMax() - mid)
                            : (progress - mid) / (mid);
                    if (isPad) {
                        tv_chin_h.setText(Float.toString(value));
                    }
                    mBeautyFaceInfo.setChinHeight(value);
                    modifyParameter();
                }
            }
        });

        mBarForehead.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (null == mBeautyFaceInfo)
                        return;
                    float mid = seekBar.getMax() * LEFT_VALUE;
                    float value = (progress > mid) ? (progress - mid) / (seekBar.getMax() - mid)
                            : (progress - mid) / (mid);
                    if (isPad) {
                        tv_forehead.setText(Float.toString(value));
                    }
                    mBeautyFaceInfo.setForehead(value);
                    modifyParameter();
                }
            }
        });

        mBarNoseWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (null == mBeautyFaceInfo)
                        return;
                    float mid = seekBar.getMax() * LEFT_VALUE;
                    float value = (progress > mid) ? (progress - mid) / (seekBar.getMax() - mid)
                            : (progress - mid) / (mid);
                    if (isPad) {
                        tv_nose_w.setText(Float.toString(value));
                    }
                    mBeautyFaceInfo.setNoseWidth(value);
                    modifyParameter();
                }
            }
        });

        mBarNoseHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (null == mBeautyFaceInfo)
                        return;
                    float mid = seekBar.getMax() * LEFT_VALUE;
                    float value = (progress > mid) ? (progress - mid) / (seekBar.getMax() - mid)
                            : (progress - mid) / (mid);
                    if (isPad) {
                        tv_nose_h.setText(Float.toString(value));
                    }
                    mBeautyFaceInfo.setNoseHeight(value);
                    modifyParameter();
                }
            }
        });

        mBarSmile.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (null == mBeautyFaceInfo)
                        return;
                    float mid = seekBar.getMax() * LEFT_VALUE;
                    float value = (progress > mid) ? (progress - mid) / (seekBar.getMax() - mid)
                            : (progress - mid) / (mid);
                    if (isPad) {
                        tv_smile.setText(Float.toString(value));
                    }
                    mBeautyFaceInfo.setSmile(value);
                    modifyParameter();
                }
            }
        });

        mBarEyeTilt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (null == mBeautyFaceInfo)
                        return;
                    float mid = seekBar.getMax() * LEFT_VALUE;
                    float value = (progress > mid) ? (progress - mid) / (seekBar.getMax() - mid)
                            : (progress - mid) / (mid);
                    if (isPad) {
                        tv_tilt.setText(Float.toString(value));
                    }
                    mBeautyFaceInfo.setEyeTilt(value);
                    modifyParameter();
                }
            }
        });

        mBarEyeDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (null == mBeautyFaceInfo)
                        return;
                    float mid = seekBar.getMax() * LEFT_VALUE;
                    float value = (progress > mid) ? (progress - mid) / (seekBar.getMax() - mid)
                            : (progress - mid) / (mid);
                    if (isPad) {
                        tv_distance.setText(Float.toString(value));
                    }
                    mBeautyFaceInfo.setEyeDistance(value);
                    modifyParameter();
                }
            }
        });

        mBarEyeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (null == mBeautyFaceInfo)
                        return;
                    float mid = seekBar.getMax() * LEFT_VALUE;
                    float value = (progress > mid) ? (progress - mid) / (seekBar.getMax() - mid)
                            : (progress - mid) / (mid);
                    if (isPad) {
                        tv_size_w.setText(Float.toString(value));
                    }
                    mBeautyFaceInfo.setEyeWidth(value);
                    modifyParameter();
                }
            }
        });

        mBarEyeHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (null == mBeautyFaceInfo)
                        return;
                    float mid = seekBar.getMax() * LEFT_VALUE;
                    float value = (progress > mid) ? (progress - mid) / (seekBar.getMax() - mid)
                            : (progress - mid) / (mid);
                    if (isPad) {
                        tv_size_h.setText(Float.toString(value));
                    }
                    mBeautyFaceInfo.setEyeHeight(value);
                    modifyParameter();
                }
            }
        });

        mBarMouthUpper.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (null == mBeautyFaceInfo)
                        return;
                    float mid = seekBar.getMax() * LEFT_VALUE;
                    float value = (progress > mid) ? (progress - mid) / (seekBar.getMax() - mid)
                            : (progress - mid) / (mid);
                    if (isPad) {
                        tv_upper.setText(Float.toString(value));
                    }
                    mBeautyFaceInfo.setMouthUpper(value);
                    modifyParameter();
                }
            }
        });

        mBarMouthLower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (null == mBeautyFaceInfo)
                        return;
                    float mid = seekBar.getMax() * LEFT_VALUE;
                    float value = (progress > mid) ? (progress - mid) / (seekBar.getMax() - mid)
                            : (progress - mid) / (mid);
                    if (isPad) {
                        tv_lower.setText(Float.toString(value));
                    }
                    mBeautyFaceInfo.setMouthLower(value);
                    modifyParameter();
                }
            }
        });

        mBarMouthWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChange = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (null == mBeautyFaceInfo)
                        return;
                    float mid = seekBar.getMax() * LEFT_VALUE;
                    float value = (progress > mid) ? (progress - mid) / (seekBar.getMax() - mid)
                            : (progress - mid) / (mid);
                    if (isPad) {
                        tv_width.setText(Float.toString(value));
                    }
                    mBeautyFaceInfo.setMouthWidth(value);
                    modifyParameter();
                }
            }
        });
    }

    /***
     * 重置click
     * @param view
     */
    private void onResetClick(View view) {
        // Does nothing before initValue. Otherwise clears the face info and skin fields, moves
        // every bar to match through restore, and applies the cleared state; no drag happens, so
        // mIsChange is not touched.
        if (null == mBeautyFaceInfo) {
            return;
        }
        mBeautyFaceInfo.reset();
        resetValue();
        restore();
        modifyParameter();
    }

    /**
     * 按下时显示未调整的效果，抬起时恢复
     */
    private boolean onContrastTouch(View view, MotionEvent motionEvent) {
        // Press saves the current values, zeroes them, keeps a copy of the face info in
        // mDiffBeautyParam and applies the reset state. Release or cancel copies everything back
        // and reapplies it.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != mBeautyFaceInfo) {
                    backupParam();
                    resetValue();
                    // The copy taken before reset becomes the live face info object on release,
                    // replacing the instance that was reset here.
                    mDiffBeautyParam = mBeautyFaceInfo.copy();
                    mBeautyFaceInfo.reset();
                    modifyParameter();
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel restores just like release, so an interrupted press does not leave the media
            // without its adjustments.
            case MotionEvent.ACTION_CANCEL:
                mBeautyFaceInfo = mDiffBeautyParam;
                mBeauty = mTempBeauty;
                mWhitening = mTempWhitening;
                mRuddy = mTempRuddy;
                mDetail = mTempDetail;
                mBigEyes = mTempBigEyes;
                mFaceLift = mTempFaceLift;
                modifyParameter();
                return false;
            default:
                break;
        }
        // Returning true for the press keeps later events of the gesture, including the release,
        // coming to this listener.
        return true;
    }

    /**
     * 备份参数
     */
    private void backupParam() {
        // Fills the mTemp fields that release and cancel read; called on press just before the
        // fields are cleared.
        mTempBeauty = this.mBeauty;
        mTempWhitening = this.mWhitening;
        mTempRuddy = this.mRuddy;
        mTempDetail = this.mDetail;
        mTempBigEyes = this.mBigEyes;
        mTempFaceLift = this.mFaceLift;
    }

    /**
     * 根据滚动位置选中对应的菜单
     */
    private void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Ranges are checked in order and the first match wins. Bounds are strict, so a scrollY
        // exactly equal to a cached top matches no branch and keeps the current selection; the eye
        // range covers 100 pixels past the eye section's top.
        if (scrollY < ll_degree) {
            btn_other.setChecked(true);
        } else if (ll_degree < scrollY && scrollY < ll_face_shape) {
            btn_face_shape.setChecked(true);
        } else if (ll_face_shape < scrollY && scrollY < ll_forehead) {
            btn_chin.setChecked(true);
        } else if (ll_forehead < scrollY && scrollY < ll_chin_w) {
            btn_forehead.setChecked(true);
        } else if (ll_nose_w < scrollY && scrollY < ll_smile) {
            btn_nose.setChecked(true);
        } else if (ll_smile < scrollY && scrollY < ll_eye_tilt) {
            btn_smile.setChecked(true);
        } else if (ll_eye_tilt < scrollY && scrollY < ll_eye_tilt + 100) {
            btn_eye.setChecked(true);
        } else if (ll_upper < scrollY) {
            btn_mouth.setChecked(true);
        }
    }

    /**
     * 获取布局的顶部距离
     */
    private void cacheLayoutOffsets() {
        // Reads each section's top once after the first layout; the offsets are not refreshed
        // later.
        ll_face_shape = $(R.id.ll_face_shape).getTop();
        ll_chin_w = $(R.id.ll_chin_w).getTop();
        ll_forehead = $(R.id.ll_forehead).getTop();
        ll_nose_w = $(R.id.ll_nose_w).getTop();
        ll_smile = $(R.id.ll_smile).getTop();
        ll_eye_tilt = $(R.id.ll_eye_tilt).getTop();
        ll_upper = $(R.id.ll_upper).getTop();
        ll_degree = $(R.id.ll_degree).getTop();
    }

    /**
     * float格式化为字符串
     *
     * @param value
     */
    private String floatFormat(float value) {
        //当所取值过低时，直接返回0，防止返回科学计数法
        return (Math.abs(value) < 0.01) ? "0" : Float.toString(value);
    }

    /**
     * 平板赋值
     */
    private void setPadValue() {
        // Needs mBeautyFaceInfo and all pad views set. Labels go through floatFormat, so values
        // under 0.01 in size, such as 0.004 or -0.008, show as 0, while 0.25 shows as 0.25.
        tv_face_shape.setText(floatFormat(mBeautyFaceInfo.getFaceLift()));
        tv_chin_w.setText(floatFormat(mBeautyFaceInfo.getChinWidth()));
        tv_chin_h.setText(floatFormat(mBeautyFaceInfo.getChinHeight()));
        tv_forehead.setText(floatFormat(mBeautyFaceInfo.getForehead()));
        tv_nose_w.setText(floatFormat(mBeautyFaceInfo.getNoseWidth()));
        tv_nose_h.setText(floatFormat(mBeautyFaceInfo.getNoseHeight()));
        tv_smile.setText(floatFormat(mBeautyFaceInfo.getSmile()));
        tv_tilt.setText(floatFormat(mBeautyFaceInfo.getEyeTilt()));
        tv_distance.setText(floatFormat(mBeautyFaceInfo.getEyeDistance()));
        tv_size_w.setText(floatFormat(mBeautyFaceInfo.getEyeWidth()));
        tv_size_h.setText(floatFormat(mBeautyFaceInfo.getEyeHeight()));
        tv_upper.setText(floatFormat(mBeautyFaceInfo.getMouthUpper()));
        tv_lower.setText(floatFormat(mBeautyFaceInfo.getMouthLower()));
        tv_width.setText(floatFormat(mBeautyFaceInfo.getMouthWidth()));

        // Skin bars use the plain value × max mapping: mBeauty 0.35 with max 100 gives progress
        // 35. setProgress here does not count as a user change, so nothing is reapplied.
        mSbDegreeBlue.setProgress((int) (mSbDegreeBlue.getMax() * mBeauty));
        tv_degree.setText(floatFormat(mBeauty));
        mSbDegreeWhitening.setProgress((int) (mSbDegreeWhitening.getMax() * mWhitening));
        tv_whitening.setText(floatFormat(mWhitening));
        mSbDegreeRuddy.setProgress((int) (mSbDegreeRuddy.getMax() * mRuddy));
        tv_ruddy.setText(floatFormat(mRuddy));
        mSbDegreeBigeye.setProgress((int) (mSbDegreeBigeye.getMax() * mBigEyes));
        tv_bigeye.setText(floatFormat(mBigEyes));
        mSbDegreeFacelift.setProgress((int) (mSbDegreeFacelift.getMax() * mFaceLift));
        tv_facelift.setText(floatFormat(mFaceLift));
    }
}
