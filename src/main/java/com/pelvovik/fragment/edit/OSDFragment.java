/*
 * Edits a mosaic, blur or OSD region laid over a video preview, keeping one MOInfo, one
 * EditDragView and a model list in step. onCreateView inflates the pad or phone layout, builds the
 * model list from the listener's container size, wires the views, then calls addOSD, which puts
 * the drag view into the container and has addImp create or rebuild the MOInfo and register it
 * with the param handler. The radio buttons call swtichMenu to change name, type and style, the
 * seek bar writes a strength fraction, and drag changes are written back as rectangles normalised
 * to 0–1 of the container. onBackPressed calls endOSD, which stores the final rectangle, clears
 * the container and updates the mask. onAttach must run first because nearly every method reads
 * mListener.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.model.ICommon;
import com.pelvovik.model.MOInfo;
import com.pelvovik.mvp.model.MOFragmentModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.Utils;
import com.alvaza.exception.InvalidArgumentException;

import java.util.ArrayList;
import java.util.List;

public class OSDFragment extends BaseFragment implements PreviewPositionListener {
    /**
     * Only set when the host context also implements Callback, so it stays null otherwise and the
     * pad paths check it before use.
     */
    private Callback mCallback;
    /**
     * Host context cast in onAttach; everything after attach assumes it is non-null.
     */
    private VideoHandlerListener mListener;
    //打马赛克
    private boolean mIsMosaic = true;
    private RadioGroup mGroupMosaic;
    private RadioButton mRbBlur; // 高斯模糊
    private RadioButton mRbPixel; // 马赛克
    private RadioButton mRbOsd;
    private ExtSeekBar2 mStrengthBar; // 强度调节条
    /**
     * Pad-only mask view (R.id.mask); it stays null on the phone layout, so every use sits behind
     * isPad.
     */
    private View view;
    private ImageView mIcon;
    private EditDragView mDragView;
    /**
     * The region being edited; null means no region is active, and addImp creates a fresh one in
     * that case.
     */
    private MOInfo mCurrentInfo;//当前的

    /**
     * Container size used to turn pixel rectangles into 0–1 fractions and back; the 1024 defaults
     * hold only until initDragView or onHiddenChanged reads the real size. With a width of 1080, a
     * left edge at 540 px is stored as 0.5.
     */
    private int mLayoutWidth = 1024;
    private int mLayoutHeight = 1024;

    /**
     * Only its length (3) is used, as the bound for the style index.
     */
    private final int[] mRgRbIds = {
            R.id.rb_blur, R.id.rb_pixl, R.id.rb_osd
    };

    //初始值数据集合
    private List<MOFragmentModel.MOModel> mModelList = new ArrayList<>();

    /**
     * Sends clicks from all three radio buttons to swtichMenu, which tells them apart by view id.
     */
    private View.OnClickListener mOsdClickListener = this::onMenuClick;;

    //当前值
    private float mBlurValue = 0.5f;//模糊
    /**
     * Last strength fractions for blur and for pixel mosaic; swtichMenu and updateRadioSelection
     * copy them back into the seek bar when that style is chosen.
     */
    private float mPixelValue = 0.5f;//马赛克

    /**
     * Set from the UI config in onCreateView and picks the pad or phone layout and behaviour.
     */
    private boolean isPad=false;

    /**
     * 启动时添加马赛克, onHiddenChanged, onPadAdd
     */
    private void addOSD(){
        // removeView sets mDragView to null, so after each pad reset a new drag view is built
        // here.
        if (mDragView == null) {
            initDragView();
        }
        // If the container already has a parent, all its children are removed first, so the drag
        // view ends up as its only child.
        FrameLayout layout=mListener.getContainer();
        if (layout != null) {
            if (layout.getParent() != null) {
                layout.removeAllViews();
            }
            layout.addView(mDragView);
        }
        // Runs even when the container is null, so the MOInfo is still created and registered.
        addImp();
    }

    private void addImp(){
        if (mCurrentInfo == null){
            mCurrentInfo = new MOInfo();
            try {
                mCurrentInfo.getObject().setVirtualVideo(mListener.getEditorVideo(),mListener.getEditor());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            mCurrentInfo.setId(Utils.getRandomId());
            // The range starts one ms before the playhead, clamped at 0, and the second argument
            // is start + 3000 ms, capped by the duration minus the theme tail. With the playhead
            // at 10000, duration 60000 and theme tail 2000, that gives 9999 and 12999; with the
            // playhead at 59000, the cap of 58000 applies.
            int start = Math.max(mListener.getCurrentPosition()-1, 0);
            int duration = Math.min(start+3 * 1000 , mListener.getDuration()-mListener.getParamHandler().getThemeLast());
            mCurrentInfo.setTimelineRange(start,duration,false);
            if (mIsMosaic){
                // The mosaic start takes entry 1 of the model list and sets only its style id
                // here; the drag view picks it up later through setCommonStyleImp.
                MOFragmentModel.MOModel model = mModelList.get(1);
                if (isPad){
                    view.setVisibility(View.VISIBLE);
                }else {
                    mStrengthBar.setVisibility(View.INVISIBLE);
                }
                mCurrentInfo.setName(getString(R.string.osd_rb_pixl));
                mCurrentInfo.setType(9);
                mCurrentInfo.setStyleId(model.getType().ordinal());
            }else {
                // The blur start uses entry 0 and, through onItemMosaicChecked, applies its style
                // to the drag view straight away.
                mCurrentInfo.setValue(mBlurValue);
                mCurrentInfo.setName(getString(R.string.osd_rb_blur));
                mCurrentInfo.setType(9);
                //这里应该是gs
                onItemMosaicChecked(mModelList.get(0));
                if (isPad){
                    mIcon.setBackgroundResource(R.drawable.mosaic_blur);
                    view.setVisibility(View.GONE);
                }
            }
        }else {
            // The existing region is taken off the editor and out of the handler, copied into a
            // new MOInfo and bound to the editor again, so the addMack call below registers it
            // once more instead of twice.
            mCurrentInfo.getObject().remove();
            mListener.getParamHandler().deleteMask(mCurrentInfo);
            mCurrentInfo = new MOInfo(mCurrentInfo);
            try {
                mCurrentInfo.getObject().setVirtualVideo(mListener.getEditorVideo(),mListener.getEditor());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        //更新选择,更新dragView
        resetGroupRB(mCurrentInfo.getStyleId());
        //这里设置了 mCurrentInfo.getObject素材,
        setCommonStyleImp(getMOModel(mCurrentInfo.getStyleId()), mCurrentInfo);
        mCurrentInfo.getObject().quitEditCaptionMode(true);
        mListener.getEditor().refresh();
        mListener.getParamHandler().addMack(mCurrentInfo,true);

        // On pad, the drag view leaves the container, the host selects the new id, and with a
        // callback the fragment takes over that drag handler's MOInfo and drag view for later
        // edits.
        if (isPad){
            removeView();
            mListener.onEditSelectData(mCurrentInfo.getId());
            if (mCallback!=null){
                mCurrentInfo = mCallback.getDragHandler().mMOInfo;
                mDragView = mCallback.getDragHandler().mDragView;
            }
        }
    }

    private void onMenuClick(View v) {
        swtichMenu(v.getId());
    }

    /**
     * 改变
     * 要注意设置数据为了应对回删操作
     *
     * @param id 新的菜单选择id
     */
    private void swtichMenu(int id) {
        // The playing state is saved before pausing so playback can resume at the end; the early
        // return below leaves the video paused.
        boolean isPlay = mListener.getEditor().isPlaying();
        mListener.onVideoPause();
        if (mCurrentInfo == null){
            Log.e(TAG, "swtichMenu: null ");
            return;
        }
        // The current object is removed before its style changes; quitEditCaptionMode at the end
        // applies the new state.
        mCurrentInfo.getObject().remove();

        if (id == R.id.rb_blur) {
            // The slider is set back to the saved fraction, e.g. mBlurValue 0.5 with a max of 100
            // gives progress 50.
            mStrengthBar.setProgress((int) (mBlurValue * mStrengthBar.getMax()));
            mStrengthBar.setVisibility(View.VISIBLE);
            mCurrentInfo.setValue(mBlurValue);

            mCurrentInfo.setName(getString(R.string.osd_rb_blur));
            //modify 修改样式,位置不变
            mCurrentInfo.setType(9);
            //这里应该是gs
            onItemMosaicChecked(mModelList.get(0));
            if (isPad){
                mIcon.setBackgroundResource(R.drawable.mosaic_blur);
                view.setVisibility(View.GONE);
            }

        } else if (id == R.id.rb_pixl) {
            mStrengthBar.setProgress((int) (mPixelValue * mStrengthBar.getMax()));
            mStrengthBar.setVisibility(View.VISIBLE);
            mCurrentInfo.setValue(mPixelValue);

            mCurrentInfo.setName(getString(R.string.osd_rb_pixl));
            mCurrentInfo.setType(9);
            onItemMosaicChecked(mModelList.get(1));
            if (isPad){
                mIcon.setBackgroundResource(R.drawable.mosaic_square);
                view.setVisibility(View.GONE);
            }
        } else if (id == R.id.rb_osd) {
            // The OSD style sets no strength value and, on phone, hides the slider with INVISIBLE,
            // so the layout keeps its space.
            mCurrentInfo.setName(getString(R.string.osd_rb_osd));
            mCurrentInfo.setType(999);
            onItemMosaicChecked(mModelList.get(2));
            if (isPad){
                mIcon.setBackgroundResource(R.drawable.pad_osd);
                view.setVisibility(View.VISIBLE);
            }else {
                mStrengthBar.setVisibility(View.INVISIBLE);
            }
        }
        mCurrentInfo.getObject().quitEditCaptionMode(true);
        // Only the pad path pushes the change to the handler and the callback here; on phone the
        // mask is updated when endOSD runs.
        if (isPad){
            mListener.getParamHandler().updateMask(mCurrentInfo);
            if (mCallback != null) {
                mCallback.updateItem(mCurrentInfo.getId());
            }
        }
        if (isPlay) {
            mListener.onVideoStart();
        }
    }

    private void endOSD(){
        // Needs both mDragView and mCurrentInfo to be non-null; the pixel rectangle is divided by
        // the cached container size to give 0–1 fractions.
        RectF rectF = mDragView.getShowRect();
        // 修正坐标
        rectF = new RectF(rectF.left / mLayoutWidth, rectF.top / mLayoutHeight, rectF.right / mLayoutWidth,
                rectF.bottom / mLayoutHeight);
        mCurrentInfo.setShowRectF(rectF);
        mCurrentInfo.getObject().quitEditCaptionMode(true);
        mDragView.setVisibility(View.GONE);
        // Clearing the container also removes the drag view, so the next addOSD must add it again.
        mListener.getContainer().removeAllViews();
        mListener.getParamHandler().updateMask(mCurrentInfo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement VideoHandlerListener.
        mListener = (VideoHandlerListener) context;
        if (context instanceof Callback){
            mCallback = (Callback) context;
        }
    }

    @Override
    public int onBackPressed() {
        // Returns -1 in both paths; the only difference is whether the region is saved and
        // selected first.
        if (mCurrentInfo == null){
            return -1;
        }
        endOSD();
        mListener.onSure(true);
        // Phone selects the finished region by id, while pad passes -1 to clear the edit
        // selection.
        if (!isPad){
            mListener.onSelectData(mCurrentInfo.getId());
        }else {
            mListener.onEditSelectData(-1);
        }
        // Clearing the field makes the next addImp build a fresh region rather than rebuild this
        // one.
        mCurrentInfo = null;
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The assignment inside the condition is what sets isPad for the rest of the fragment.
        if (isPad = SdkEntry.getSdkService().getUIConfig().isPad()){
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_osd, container, false);
        }else {
            mRoot = inflater.inflate(R.layout.fragment_edit_osd, container, false);
        }
        $(R.id.btnSure).setOnClickListener(this::onSureClick);
        FrameLayout layout=mListener.getContainer();
        // addImp and swtichMenu read entries 0, 1 and 2, so this list must be built before addOSD
        // and hold at least three models.
        mModelList = new MOFragmentModel(layout.getWidth(), layout.getHeight()).getData();
        // initView must run before addOSD because addImp touches mStrengthBar, mIcon and view.
        initView();
        addOSD();

        if (mIsMosaic){
            ((TextView)$(R.id.tvTitle)).setText(R.string.edit_menu_mosaic);
        }else {
            ((TextView)$(R.id.tvTitle)).setText(R.string.vemultitrack_blurry_gaussian);
        }
        return mRoot;
    }

    private void onSureClick(View v){
        onBackPressed();
    }

    private void initDragView(){
        // Only getWidth, getHeight and onRectChange do work; the other drag callbacks are empty.
        mDragView = new EditDragView(mContext, null);
        mDragView.setListener(new EditDragView.OnDragListener() {
            @Override
            public void onClickOther(int number) {

            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onEdit() {

            }

            @Override
            public void onAlign(int type) {

            }

            @Override
            public float getWidth() {
                // Reads the container each time, so onRectChange always divides by its current
                // size.
                return mListener.getContainer().getWidth();
            }

            @Override
            public float getHeight() {
                return mListener.getContainer().getHeight();
            }

            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {

            }

            @Override
            public boolean onRectChange(RectF rectF, float rotate) {
                // Normalises by the live container size, e.g. 1080x1920 and (108,192,540,960)
                // become (0.1,0.1,0.5,0.5). It returns true whether or not a region exists.
                RectF rectF1 = new RectF(rectF.left / getWidth(), rectF.top / getHeight(), rectF.right / getWidth(),
                        rectF.bottom / getHeight());
                if (mCurrentInfo!=null){
                    mCurrentInfo.setShowRectF(rectF1);
                    mCurrentInfo.getObject().quitEditCaptionMode(true);
                }else {
                    Log.e(TAG, "onRectChange: "+rectF1 );
                }
                return true;
            }

            @Override
            public void onClick(boolean isLock, float x, float y) {

            }
        });

        // Keeps only rotation and proportional resizing; delete, align, edit, angle and the area
        // display are switched off.
        mDragView.setCtrRotation(true);
        mDragView.setCtrDelete(false);
        mDragView.setCtrAlign(false);
        mDragView.setCtrEdit(false);
        mDragView.setControl(false);
        mDragView.setEnabledAngle(false);
        mDragView.setEnabledProportion(true);
        mDragView.setShowArea(false);

        // The container size is cached here for endOSD, fixClipPx and onItemMosaicChecked.
        mLayoutWidth = mListener.getContainer().getWidth();//直接根据容器来获取宽高
        mLayoutHeight = mListener.getContainer().getHeight();
    }

    private void updateRadioSelection(int id) {
        //如果都没选中,有可能是恢复编辑默认选择
        mGroupMosaic.clearCheck();
        // An unknown style gives -1 and leaves nothing checked; the block below then treats that
        // as not OSD and shows the slider on phone.
        int pos = getStyleIndex(id);
        if (pos >= 0 && pos < mRgRbIds.length) {
            if (pos == 0) {
                mRbBlur.setChecked(true);
                mGroupMosaic.check(R.id.rb_blur);
                mStrengthBar.setProgress((int) (mBlurValue * mStrengthBar.getMax()));
                if (isPad){
                    mIcon.setBackgroundResource(R.drawable.mosaic_blur);
                }
            } else if (pos == 1) {
                mRbPixel.setChecked(true);
                mGroupMosaic.check(R.id.rb_pixl);
                mStrengthBar.setProgress((int) (mPixelValue * mStrengthBar.getMax()));
                if (isPad){
                    mIcon.setBackgroundResource(R.drawable.mosaic_square);
                }
            } else if (pos == 2) {
                mGroupMosaic.check(R.id.rb_osd);
                mRbOsd.setChecked(true);
                if (isPad){
                    mIcon.setBackgroundResource(R.drawable.pad_osd);
                }
            }
        }
        // OSD hides the strength control (INVISIBLE on phone, the mask shown on pad), while the
        // other two show it.
        if (mGroupMosaic.getCheckedRadioButtonId()!=R.id.rb_osd){
            if (isPad){
                view.setVisibility(View.GONE);
            }else {
                mStrengthBar.setVisibility(View.VISIBLE);
            }
        }else {
            if (isPad){
                view.setVisibility(View.VISIBLE);
            }else {
                mStrengthBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 相对值 [0 -1] 转变成 px
     */
    private void fixClipPx(RectF rectF) {
        // Works in place on the RectF, e.g. 0.25 with a width of 1024 becomes 256 px, so callers
        // pass a copy.
        rectF.left = rectF.left * mLayoutWidth;
        rectF.top *= mLayoutHeight;
        rectF.right *= mLayoutWidth;
        rectF.bottom *= mLayoutHeight;
    }

    /**
     * 找不到对应样式时默认第一个
     */
    private MOFragmentModel.MOModel getMOModel(int styleId){
        // A linear search matches the style id against each type's ordinal; with no match it falls
        // back to entry 0, which fails on an empty list.
        MOFragmentModel.MOModel model = null;
        for (int n = 0, length = mModelList.size(); n < length; n++) {
            MOFragmentModel.MOModel item = mModelList.get(n);
            if (styleId == item.getType().ordinal()) {
                model = item;
                break;
            }
        }

        if (model == null) {
            model = mModelList.get(0);
        }
        return model;
    }

    private int getStyleIndex(int styleId){
        // Returns the list position of the matching type, or -1 when none matches.
        int pos = -1;
        for (int n = 0, length = mModelList.size(); n < length; n++) {
            if (styleId == mModelList.get(n).getType().ordinal()) {
                pos = n;
                break;
            }
        }
        return pos;
    }

    private void initView(){
        mGroupMosaic = (RadioGroup) $(R.id.rgMosaic);
        mRbBlur = (RadioButton) $(R.id.rb_blur);
        mRbPixel = (RadioButton) $(R.id.rb_pixl);
        mRbOsd = (RadioButton) $(R.id.rb_osd);
        if (isPad){
            mIcon = (ImageView) $(R.id.icon);
            view = $(R.id.mask);
            // The empty listener consumes clicks on the mask so they do not reach the views
            // beneath it.
            view.setOnClickListener(v -> {//拦截下
            });
        }
        mStrengthBar = (ExtSeekBar2) $(R.id.sbarStrength);

        mRbBlur.setOnClickListener(mOsdClickListener);
        mRbPixel.setOnClickListener(mOsdClickListener);
        mRbOsd.setOnClickListener(mOsdClickListener);
        mStrengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at -1, so the first live update needs progress of at least 5; after that,
            // moves of 5 or less skip the live write.
            private int lastProgress = -1;
            private boolean isFromUser = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Remembers whether the last change came from the user, so onStopTrackingTouch
                // knows whether to write.
                isFromUser = fromUser;
                if (fromUser) {
                    // Progress becomes a fraction, e.g. 30 of 100 gives 0.3.
                    float value = progress / (mStrengthBar.getMax() + 0.0f);
                    //修改值而不是重新修改素材
                    if (mCurrentInfo!=null && Math.abs(lastProgress-progress)>5){//进度变化大于5 则 有效
                        lastProgress = progress;
                        mCurrentInfo.setValue(value);
                        mCurrentInfo.getObject().quitEditCaptionMode(true);
                    }


                    // The per-style fraction is saved even when the threshold skipped the live
                    // update.
                    if (mRbBlur.isChecked()) {
                        mBlurValue = value;
                    } else if (mRbPixel.isChecked()) {
                        mPixelValue = value;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the exact final value is written to the region, covering small moves
                // the threshold skipped.
                if (isFromUser && mCurrentInfo!=null) {
                    float value = seekBar.getProgress() / (mStrengthBar.getMax() + 0.0f);
                    mCurrentInfo.setValue(value);
                }
            }
        });
    }

    /**
     * Plain factory; the fragment needs no arguments.
     */
    public static OSDFragment newInstance() {
        return new OSDFragment();
    }

    /**
     * 切换样式,保留当前显示区域
     * @param info 选中的样式
     */
    private void onItemMosaicChecked(MOFragmentModel.MOModel info) {
        // Does nothing when no region exists, which is why addImp creates mCurrentInfo before
        // calling it.
        if (mCurrentInfo == null){
            return;
        }
        if (info != null) {
            mCurrentInfo.setStyleId(info.getType().ordinal());
            // A non-empty drag rectangle is normalised and stored so that setCommonStyleImp keeps
            // the current position and only changes the type.
            RectF old = mDragView.getShowRect();
            if (!old.isEmpty()){
                old = new RectF(old.left / mLayoutWidth, old.top / mLayoutHeight, old.right / mLayoutWidth, old.bottom / mLayoutHeight);
                mCurrentInfo.setShowRectF(old);
            }
            setCommonStyleImp(getMOModel(mCurrentInfo.getStyleId()), mCurrentInfo);
        }
    }

    /**
     * @param info 设置显示组合素材
     */
    private void setCommonStyleImp(MOFragmentModel.MOModel info, MOInfo currentInfo) {
        // With an empty rectangle the model's default rectangle and type are applied; otherwise
        // only the type changes. Either way a copy is scaled to pixels, so the stored rectangle
        // and the model's rectangle stay unchanged.
        RectF rectF = currentInfo.getShowRectF();
        if (rectF.isEmpty()) {
            rectF = new RectF(info.getRectF());
            try {
                currentInfo.getObject().setMORectF(info.getType(),info.getRectF());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            try {
                currentInfo.getObject().setMOType(info.getType());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            rectF = new RectF(rectF);
        }
        fixClipPx(rectF);//放大到像素级别
        // The drag view is always reset to a rotation of 0.
        mDragView.setData(rectF,0);
        mDragView.setVisibility(View.VISIBLE);
    }

    /**
     * 当处于不同的fragment时不会回调
     */
    @Override
    public void onGetPosition(int position) {
        // Skips when there is no region, no drag view, or the fragment is not running.
        if (mCurrentInfo==null ||mDragView==null ||!isRunning){
            return;
        }
        // Both ends of the range count as inside; outside it the drag view becomes INVISIBLE
        // rather than removed.
        if (mCurrentInfo.getStart()<=position && mCurrentInfo.getEnd()>=position){
            if (mDragView.getVisibility()!=View.VISIBLE){
                mDragView.setVisibility(View.VISIBLE);
            }
        }else {
            if (mDragView.getVisibility()==View.VISIBLE){
                mDragView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // The container size is read again because it may have changed while the fragment was
            // hidden.
            mLayoutWidth = mListener.getContainer().getWidth();//直接根据容器来获取宽高
            mLayoutHeight = mListener.getContainer().getHeight();

            // The region's strength is copied back into the matching per-style field so the slider
            // shows it again.
            ICommon info = mCurrentInfo;
            if (info != null) {
                int pos = getStyleIndex(info.getStyleId());
                if (pos >= 0 && pos < mRgRbIds.length) {
                    if (pos == 0) {
                        mBlurValue = mCurrentInfo.getValue();
                    } else if (pos == 1) {
                        mPixelValue = mCurrentInfo.getValue();
                    }
                }
            }
            // On pad the current region and drag view are dropped, so addOSD starts a new region.
            if (isPad){
                mCurrentInfo = null;
                removeView();
            }
            addOSD();
        }
    }

    public void onPadAdd(boolean mIsMosaic){
        // Ignored unless the fragment is running; otherwise it starts a new region of the
        // requested kind.
        if (!isRunning)return;
        removeView();
        this.mIsMosaic = mIsMosaic;
        mCurrentInfo = null;
        addOSD();
    }

    private void removeView(){
        FrameLayout layout=mListener.getContainer();
        if (layout!=null){
            // The drag view is only removed if it is a child of this container, but the field is
            // cleared either way.
            if (mDragView!=null && mDragView.getParent()==layout){
                layout.removeView(mDragView);
            }
            mDragView = null;
        }
    }

    /**
     * rgMosaic.clearCheck() 情况下  rgMosaic.check(id) 是可以选中
     */
    private void resetGroupRB(int styleId){//更新选择,更新dragView
        // Posting defers the radio update until after the current UI pass.
        mGroupMosaic.post(() -> updateRadioSelection(styleId));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Position updates are received only between onResume and onPause.
        mListener.registerPositionListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mListener.unregisterPositionListener(this);
    }

    /**
     * A region set here is taken by addImp's rebuild path rather than creating a new one.
     */
    public void setCurrentInfo(MOInfo mCurrentInfo) {
        this.mCurrentInfo = mCurrentInfo;
    }

    public void setMosaic(boolean mosaic) {
        //如果已经加载过 再调用才有意义
        mIsMosaic = mosaic;
        // The title only changes once the views exist (mStrengthBar is the check); mIsMosaic
        // itself only matters the next time addImp creates a region.
        if (mStrengthBar!=null){
            if (mosaic){
                ((TextView)$(R.id.tvTitle)).setText(R.string.edit_menu_mosaic);
            }else {
                ((TextView)$(R.id.tvTitle)).setText(R.string.vemultitrack_blurry_gaussian);
            }
        }
    }
}
