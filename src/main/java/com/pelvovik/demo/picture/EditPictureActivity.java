/*
 * Lets the user edit one picture given by a path: crop, mirror, rotate, rescale, recolour the
 * background, and lay doodles, text and stickers over it, then saves the composed result and, when
 * opened from a cover, returns its URI. EditMenuFragment drives the mode through IMenuListener
 * callbacks. Transforms are written into the shared EditDataModel, which CropView and
 * SubtitleHandler also read and edit. Both the preview and the saved file come from loadImage,
 * which paints the background colour, the transformed picture and then the doodle/text and sticker
 * layers onto a canvas the size of mBitmap, and cuts the crop region from its top-left corner.
 * Composed layers are cached in bitmap fields and rebuilt only after they are recycled and nulled,
 * so edit paths that must show new results clear the matching cache first.
 */
package com.pelvovik.demo.picture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.demo.picture.handler.SubtitleHandler;
import com.pelvovik.demo.picture.model.DoodleInfo;
import com.pelvovik.demo.picture.model.StickerInfo;
import com.pelvovik.demo.picture.model.SubtitleInfo;
import com.pelvovik.demo.picture.photoview.PhotoView;
import com.pelvovik.demo.picture.view.CropView;
import com.pelvovik.ui.ColorDragView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.RUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The checked id from mMenuFragment selects the behaviour of back, save and composition, each of
 * which branches on it.
 */
public class EditPictureActivity extends BaseActivity implements EditMenuFragment.IMenuListener {

    /**
     * 图片参数
     */
    public static final int SHOW_WIDTH = 960;
    public static final int SHOW_HEIGHT = 960;

    /**
     * Intent Key
     */
    public static final String TITLE = "title";
    /**
     * Extras written by newInstance and read back in initData; ASP is a width-to-height ratio,
     * used only when FORM_COVER is true and the ratio is above zero.
     */
    public static final String PICTURE_PATH = "picture_path";
    public static final String ASP = "ASP";
    public static final String FORM_COVER = "from_cover";
    public static final String FUNCTION = "function";

    /**
     * 数据
     */
    public static final int FUNCTION_DEFAULT = 0;
    /**
     * Values for the FUNCTION extra: applyFunctionMenu opens the crop, text or sticker tool for
     * the matching value and leaves the default menu for any other value.
     */
    public static final int FUNCTION_CROP = FUNCTION_DEFAULT + 1;
    public static final int FUNCTION_TEXT = FUNCTION_DEFAULT + 2;
    public static final int FUNCTION_STICKER = FUNCTION_DEFAULT + 3;

    private LinearLayout mRoot;
    /**
     * Title部分
     **/
    private TextView mBtnSave;
    /**
     * Show部分
     **/
    private PhotoView mPvShow;
    private CropView mCropView;
    private EditMenuFragment mMenuFragment;

    /**
     * 数据
     **/
    // 图片路径
    private String mPicturePath;
    // 封面预留比例
    private float mAsp = 0;
    // 图片标题
    private String mTitle;

    /**
     * Cached composed layers: mOriginalBitmap holds the transformed picture, and the other two
     * hold doodles with text and stickers; a null or recycled value makes the next loadImage
     * rebuild it from mDataModel.
     */
    private Bitmap mDoodleBitmap, mStickerBitmap, mOriginalBitmap;

    /**
     * 编辑参数
     */
    private EditDataModel mDataModel;

    /**
     * Working picture, requested at SHOW_WIDTH × SHOW_HEIGHT in init and replaced through
     * RUtils.decodeFile on save; its size sets the size of every composed layer.
     */
    private Bitmap mBitmap;

    /**
     * Created lazily by getThreadPool and used only for the save.
     */
    private ThreadPoolExecutor mThreadPool;

    /**
     * 贴图
     **/
    private SubtitleHandler mSubtitleHandler;

    /**
     * 封面操作
     **/
    private boolean mIsCover = false;
    /**
     * Cover proportion prompt state: -1 silent, 0 armed at start for a cover with a ratio, 1 shown
     * from the crop view, 2 shown from the scale menu.
     */
    private int mToast = -1;

    /**
     * 外部调用入口
     *
     * @param context      context
     * @param picturePath  图片路径
     * @param asp          封面比例
     * @param title        标题
     * @param function     功能
     * @param cover        是否来自封面
     * @param requestCode0 请求码
     */
    public static void newInstance(Context context, String picturePath, float asp, String title, int function, boolean cover, int requestCode0) {
        // The context is cast to Activity, so the caller must be an Activity; it gets the edited
        // picture back under requestCode0 only when cover is true.
        Intent intent = new Intent(context, EditPictureActivity.class);
        intent.putExtra(FORM_COVER, cover);
        intent.putExtra(ASP, asp);
        intent.putExtra(TITLE, title);
        intent.putExtra(PICTURE_PATH, picturePath);
        intent.putExtra(FUNCTION, function);
        ((Activity) context).startActivityForResult(intent, requestCode0);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_picture);
        // initData must run before the empty-path check because it fills mPicturePath; with no
        // path the activity closes before any view or model is built.
        initData();
        if (TextUtils.isEmpty(mPicturePath)) {
            finish();
            return;
        }
        initView();
        init();
    }

    private void initData() {
        Intent intent = getIntent();
        mPicturePath = intent.getStringExtra(PICTURE_PATH);
        mTitle = getString(R.string.desc);
        mTitle = intent.getStringExtra(TITLE);
        // Zero, the default, means no cover ratio, and that turns off the cover crop in init and
        // onReset.
        mAsp = intent.getFloatExtra(ASP, 0.0f);
        mIsCover = intent.getBooleanExtra(FORM_COVER, false);
        mFunction = intent.getIntExtra(FUNCTION, FUNCTION_DEFAULT);


    }

    private int mFunction;

    /**
     * The original size must be stored in the model before the cover crop below, because that crop
     * is derived from getOriginalW and getOriginalH.
     */
    private void init() {
        mDataModel = new EditDataModel();
        mBitmap = BitmapUtil.decodeSampledBitmap(this, mPicturePath, SHOW_WIDTH, SHOW_HEIGHT);
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mDataModel.setOriginalInfo(mBitmap.getWidth(), mBitmap.getHeight());
        }
        loadMenu();
        loadImage();
        resetUI();

        mCropView.setDataModel(mDataModel);
        // Both listener callbacks return to the main menu.
        mSubtitleHandler = new SubtitleHandler(this, mRoot, mDataModel);
        mSubtitleHandler.setListener(new SubtitleHandler.OnSubtitleListener() {
            @Override
            public void onLeft() {
                backHome();
            }

            @Override
            public void onRight() {
                backHome();
            }
        });
        // For a cover, start in crop mode with the largest top-left crop of the required ratio.
        // Example: a 1600×900 picture with mAsp 1 gives boxAsp ≈ 1.78 > 1, so the crop is 1/1.78 ≈
        // 0.5625 wide and full height, a 900×900 square.
        if (mIsCover && mAsp > 0) {
            mToast = 0;
            mMenuFragment.setCheckedId(1);
            float boxAsp = mDataModel.getOriginalW() * 1.0f / mDataModel.getOriginalH();
            RectF crop;
            if (boxAsp > mAsp) {
                crop = new RectF(0, 0, (mAsp / boxAsp), 1);
            } else {
                crop = new RectF(0, 0, 1, boxAsp / mAsp);
            }
            mDataModel.setCrop(crop);
            mCropView.refresh(3);
        }

        // Posted so the requested tool opens on a later UI-thread message, after the fragment
        // commit queued by loadMenu.
        $(R.id.menu_fragment).post(() -> {
            applyFunctionMenu();
        });
    }

    /**
     * Text and sticker both enter doodle mode first, since onMenuDoodle starts the subtitle
     * handler that onText and onSticker add to.
     */
    private void applyFunctionMenu() {
        if (mFunction == FUNCTION_CROP) {
            onMenuCrop();
            mMenuFragment.resetMenu(1);
        } else if (FUNCTION_TEXT == mFunction) {
            onMenuDoodle();
            onText();
            mMenuFragment.resetMenu(2);
        } else if (FUNCTION_STICKER == mFunction) {
            onMenuDoodle();
            onSticker();
            mMenuFragment.resetMenu(2);
        } else {
            mMenuFragment.resetMenu(0);
        }
    }

    /**
     * Crop-view events are wired to toggleProportionPrompt, so they drive the cover prompt, and
     * the colour bar writes straight into the model.
     */
    private void initView() {
        mRoot = $(R.id.root);
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(mTitle);
        mBtnSave = $(R.id.btnExport);
        mBtnSave.setText(getString(R.string.save));
        $(R.id.btnClose).setOnClickListener(this::onCloseClicked);
        mBtnSave.setOnClickListener(this::onSaveClicked);
        mPvShow = $(R.id.show_image);
        mPvShow.setMinimumScale(0.5f);
        mPvShow.setOnViewTapListener((view, x, y) -> {
        });
        mCropView = $(R.id.cv_crop);
        mCropView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mCropView.setListener(this::toggleProportionPrompt);
        ColorDragView mColor = $(R.id.color_bg);
        mColor.setColorChangedListener((color, position) -> {
            onBgColorChanged(color, position);
        });
    }

    /**
     * Composes and shows the preview synchronously on the calling thread; the loading dialog is
     * opened and cancelled around that single call.
     */
    private void loadImage() {
        SysAlertDialog.showLoadingDialog(this, getString(R.string.loading));
        loadImage(true);
        SysAlertDialog.cancelLoadingDialog();
    }

    /**
     * Reuses an existing fragment and replaces whatever occupies menu_fragment, so a second call
     * still leaves one menu.
     */
    private void loadMenu() {
        if (null == mMenuFragment) {
            mMenuFragment = EditMenuFragment.newInstance();
        }
        mMenuFragment.setMenuListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.menu_fragment, mMenuFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back depends on the mode: the main menu asks before closing the screen, doodle mode ends
        // the subtitle edit without keeping it, crop mode asks only when the crop view reports a
        // change, and any other id always asks.
        int id = mMenuFragment.getCheckedId();
        if (id == 0) {
            onShowAlertFinish();
        } else if (id == 2) {
            mSubtitleHandler.end(false);
        } else if (id == 1) {
            if (mCropView.isChange()) {
                onShowAlert();
            } else {
                backHome();
            }
        } else {
            onShowAlert();
        }
    }

    @Override
    public void onDestroy() {
        // After the early finish on an empty path these fields are still null, so each is checked.
        super.onDestroy();
        if (mSubtitleHandler != null) {
            mSubtitleHandler.recycler();
        }
        if (mDataModel != null) {
            mDataModel.recycler();
        }
        if (mCropView != null) {
            mCropView.recycler();
        }
    }

    /**
     * Restores every transform to its default and, for a cover, reapplies the same ratio crop as
     * init, so the ratio survives a reset.
     */
    @Override
    public void onReset() {
        // 背景色为黑色
        mDataModel.setBgColor(0xFF000000);
        // 角度为零
        mDataModel.setAngle(0);
        // 缩放为1
        mDataModel.setScale(1);
        // X坐标
        mDataModel.setCenterX(0.5f);
        // Y坐标
        mDataModel.setCenterY(0.5f);
        // 横向镜像
        mDataModel.setMirrorH(false);
        // 纵向镜像
        mDataModel.setMirrorV(false);
        // 裁剪区域
        mDataModel.setCrop(null);

        if (mIsCover && mAsp > 0) {
            float boxAsp = mDataModel.getOriginalW() * 1.0f / mDataModel.getOriginalH();
            RectF crop;
            if (boxAsp > mAsp) {
                crop = new RectF(0, 0, (mAsp / boxAsp), 1);
            } else {
                crop = new RectF(0, 0, 1, boxAsp / mAsp);
            }
            mDataModel.setCrop(crop);
        }
        mCropView.refresh(0);
    }

    /**
     * Confirm dialog whose cancel button does nothing and whose confirm button leaves the current
     * tool through confirmDiscardAndGoHome.
     */
    public void onShowAlert() {
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips), getString(R.string.cancel_all_changed), getString(R.string.cancel), R.color.sub_menu_bgcolor, (dialog1, which) -> {
        }, getString(R.string.sure), R.color.sub_menu_bgcolor, (dialog1, which) -> confirmDiscardAndGoHome(dialog1, which), false, null);
        dialog.show();
    }

    /**
     * Same dialog, but confirming closes the whole screen without saving.
     */
    public void onShowAlertFinish() {
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips), getString(R.string.cancel_all_changed), getString(R.string.cancel), R.color.sub_menu_bgcolor, (dialog1, which) -> {
        }, getString(R.string.sure), R.color.sub_menu_bgcolor, (dialog1, which) -> confirmDiscardAndFinish(dialog1, which), false, null);
        dialog.show();
    }

    private void confirmDiscardAndGoHome(DialogInterface dialog, int which) {
        // Only in crop mode is the crop view asked to restore its data before the return to the
        // main menu.
        if (mMenuFragment.getCheckedId() == EditMenuFragment.CROP) {
            mCropView.restoreData();
        }
        backHome();
        dialog.dismiss();
    }

    private void confirmDiscardAndFinish(DialogInterface dialog, int which) {
        finish();
        dialog.dismiss();
    }

    /**
     * Shows the crop view and hands it a bitmap only while it is hidden, so repeated calls keep
     * the bitmap it already has.
     */
    @Override
    public void onCrop() {
        setViewVisibility(R.id.menu_background, false);
        if (mCropView.getVisibility() == View.GONE) {
            mCropView.setVisibility(View.VISIBLE);
            Bitmap bitmap = cropBitmap();
            mCropView.setBitmap(bitmap);
        }
    }

    @Override
    public void onMenuCrop() {
        setViewVisibility(R.id.rl_menu_crop, true);
        mPvShow.setVisibility(View.GONE);
        onCrop();
    }

    /**
     * The preview is recomposed and set to scale 1 before getDisplayRect is read, because the
     * subtitle handler is started on that rectangle; the doodle and sticker caches are then
     * dropped, so the next composition redraws them from the model.
     */
    @Override
    public void onMenuDoodle() {
        loadImage();
        mPvShow.setScale(1.0f, true);
        setViewVisibility(R.id.rl_menu_doodle, true);
        if (mDoodleBitmap != null && !mDoodleBitmap.isRecycled()) {
            mDoodleBitmap.recycle();
            mDoodleBitmap = null;
        }
        if (mStickerBitmap != null && !mStickerBitmap.isRecycled()) {
            mStickerBitmap.recycle();
            mStickerBitmap = null;
        }
        mSubtitleHandler.start(mPvShow.getDisplayRect());
        onDoodle();
    }

    @Override
    public void onMirrorH() {
        setViewVisibility(R.id.menu_background, false);
        mDataModel.setMirrorV(!mDataModel.isMirrorV());
        mCropView.refresh(1);
    }

    @Override
    public void onMirrorV() {
        setViewVisibility(R.id.menu_background, false);
        mDataModel.setMirrorH(!mDataModel.isMirrorH());
        mCropView.refresh(1);
    }

    @Override
    public void onRotate() {
        setViewVisibility(R.id.menu_background, false);
        // Subtracts 90 degrees on each tap without wrapping, so the angle runs -90, -180, -270,
        // -360 and so on.
        mDataModel.setAngle(mDataModel.getAngle() - 90);
        mCropView.refresh(2);
    }

    @Override
    public void onScale() {
        setViewVisibility(R.id.menu_background, false);
        String[] strArrays = getResources().getStringArray(R.array.crop_scale);
        // For a cover whose prompt is armed or was shown once from the crop view, the prompt shows
        // here as well: 0 becomes 2 and 1 becomes -1, so each trigger shows it at most once.
        if (mIsCover && mToast != -1 && mToast != 2) {
            if (mToast == 1) {
                mToast = -1;
            } else {
                mToast = 2;
            }
            onToast(getString(R.string.cover_prompt_proportion));
        }
        SysAlertDialog.showListviewAlertMenu(this, getString(R.string.compress_size_constrain), strArrays, (dialog, which) -> onScaleSelected(dialog, which));
    }

    /**
     * Trace from the armed state 0: a crop-view event sets 1 and shows the prompt, and a later
     * scale tap sets -1 and shows it again, after which both stay silent; in the reverse order
     * onScale sets 2 and this method then sets -1.
     */
    private void toggleProportionPrompt() {
        if (mToast == -1 || mToast == 1) {
            return;
        }
        if (mToast == 2) {
            mToast = -1;
        } else {
            mToast = 1;
        }
        onToast(getString(R.string.cover_prompt_proportion));
    }

    @Override
    public void onText() {
        mSubtitleHandler.onAddText();
    }

    @Override
    public void onSticker() {
        mSubtitleHandler.onAddSticker();
    }

    @Override
    public void onDoodle() {
        mSubtitleHandler.onAddDoodle();
    }

    @Override
    public void onBackground() {
        // Toggles the background colour panel; crop, mirror, rotate and scale hide it when they
        // run.
        View background = $(R.id.menu_background);
        if (background.getVisibility() == View.GONE) {
            setViewVisibility(R.id.menu_background, true);
        } else {
            setViewVisibility(R.id.menu_background, false);
        }
    }

    @Override
    public void onCancel() {
        onSure();
    }

    /**
     * Only stores the colour; the next composition erases the canvas with it before drawing the
     * picture.
     */
    private void onBgColorChanged(int color, int position) {
        mDataModel.setBgColor(color);
        mCropView.refresh(4);
    }

    /**
     * Maps the list index to a width-to-height ratio (0 → 1, 1 → 16/9, 2 → 9/16, 3 → 4/3, 4 →
     * 3/4), and any other index to the picture's own ratio, which yields the full frame. Example:
     * an 800×1200 picture (boxAsp ≈ 0.667) with 16/9 takes the else branch, so the height fraction
     * is 0.667/1.78 ≈ 0.375 and the crop is 800×450.
     */
    private void onScaleSelected(DialogInterface dialog, int which) {
        float boxAsp = mDataModel.getOriginalW() * 1.0f / mDataModel.getOriginalH();
        float content;
        if (which == 0) {
            content = 1;
        } else if (which == 1) {
            content = 16f / 9;
        } else if (which == 2) {
            content = 9f / 16;
        } else if (which == 3) {
            content = 4f / 3;
        } else if (which == 4) {
            content = 3f / 4;
        } else {
            content = boxAsp;
        }
        RectF crop;
        if (boxAsp > content) {
            crop = new RectF(0, 0, (content / boxAsp), 1);
        } else {
            crop = new RectF(0, 0, 1, boxAsp / content);
        }
        mDataModel.setCrop(crop);
        mCropView.refresh(3);
    }

    /**
     * The crop view receives the decoded picture without any of the composed layers.
     */
    private Bitmap cropBitmap() {
        return Bitmap.createBitmap(mBitmap);
    }

    /**
     * Main-menu layout: the preview is shown, and the crop view and both tool bars are hidden.
     */
    private void resetUI() {
        mPvShow.setVisibility(View.VISIBLE);
        mCropView.setVisibility(View.GONE);
        setViewVisibility(R.id.rl_menu_crop, false);
        setViewVisibility(R.id.rl_menu_doodle, false);

    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    private void onSaveClicked(View view) {
        onSure();
    }

    /**
     * Leaves any tool for the main menu and recomposes the preview from the current model.
     */
    private void backHome() {
        resetUI();
        mMenuFragment.resetMenu();
        loadImage();
        mPvShow.setZoomable(true);
    }

    /**
     * In crop mode the transformed-picture cache is dropped, so the preview is rebuilt with the
     * accepted transforms; in doodle mode the subtitle handler keeps its edits.
     */
    private void onSure() {
        int checkedId = mMenuFragment.getCheckedId();
        if (checkedId == 1) {
            if (mOriginalBitmap != null && !mOriginalBitmap.isRecycled()) {
                mOriginalBitmap.recycle();
                mOriginalBitmap = null;
            }
            backHome();
        } else if (checkedId == 2) {
            mSubtitleHandler.end(true);
        } else if (checkedId == 0) {
            // Saving from the main menu decodes the picture again and recycles all three caches,
            // because they were sized to the previous mBitmap and loadImage must rebuild them at
            // the new size.
            SysAlertDialog.showLoadingDialog(this, getString(R.string.loading));
            mBitmap = RUtils.decodeFile(this, mPicturePath, null);
            if (mDoodleBitmap != null && !mDoodleBitmap.isRecycled()) {
                mDoodleBitmap.recycle();
                mDoodleBitmap = null;
            }
            if (mStickerBitmap != null && !mStickerBitmap.isRecycled()) {
                mStickerBitmap.recycle();
                mStickerBitmap = null;
            }
            if (mOriginalBitmap != null && !mOriginalBitmap.isRecycled()) {
                mOriginalBitmap.recycle();
                mOriginalBitmap = null;
            }
            // The loading dialog opened above stays up until onSaveFailed or onSaveSucceeded
            // cancels it on the UI thread.
            getThreadPool().execute(() -> {
                saveCoverImage();
            });
        }
    }

    /**
     * Runs on the pool thread. It tries BitmapUtil.saveBitmap first and, if that gives no URI,
     * writes the bitmap to a cover_<id>.png file in the download path; an exception there is only
     * logged and leaves uri null.
     */
    private void saveCoverImage() {
        Bitmap value = loadImage(false);
        Uri uri = BitmapUtil.saveBitmap(this, value);
        if (uri == null) {
            String save = PathUtils.getDownloadPath("cover_" + Utils.getId() + ".png");

            try {
                BitmapUtils.saveBitmapToFile(value, true, 100, save);
                uri = Uri.parse(save);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (uri == null) {
            runOnUiThread(() -> onSaveFailed());
        } else {
            // Copied into an effectively final local because the lambda cannot capture the
            // reassigned uri.
            Uri finalUri = uri;
            runOnUiThread(() -> onSaveSucceeded(finalUri));
        }
    }

    private void onSaveFailed() {
        SysAlertDialog.cancelLoadingDialog();
        onToast(getString(R.string.photo_save_fail));
    }

    /**
     * The URI string is returned under PICTURE_PATH only when the screen was opened from a cover;
     * otherwise it just closes.
     */
    private void onSaveSucceeded(Uri uri) {
        SysAlertDialog.cancelLoadingDialog();
        if (mIsCover) {
            Intent intent = new Intent();
            intent.putExtra(PICTURE_PATH, uri.toString());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Grows out downward by n plus the larger of rect's height and min, and widens it to rect's
     * width when rect is at least as wide; out's left and top never move. Example: out (0,0,0,0),
     * a 50×20 rect, n 0 and min 30 give (0,0,50,30), and adding a 40×35 rect then gives
     * (0,0,50,65).
     */
    private void rectAddV(Rect out, Rect rect, int n, int min) {
        if (out == null || rect == null) {
            return;
        }
        int left = out.left;
        int top = out.top;
        int right = out.right;
        int bottom = out.bottom;
        if (out.width() <= rect.width()) {
            right = left + rect.width();
        }
        bottom += n + Math.max(rect.height(), min);
        out.set(left, top, right, bottom);
    }

    /**
     * Composes into a bitmap the size of mBitmap: background colour and transformed picture, then
     * the doodle/text and sticker layers unless the checked id is 1 or 2. It returns null when no
     * picture could be decoded, and when the flag is true the cropped result is also set on the
     * preview.
     */
    private Bitmap loadImage(boolean isExport) {
        if (mBitmap == null) {
            mBitmap = BitmapUtil.decodeSampledBitmap(this, mPicturePath, EditPictureActivity.SHOW_WIDTH, EditPictureActivity.SHOW_HEIGHT);
        }

        Bitmap bitmap = null;
        if (mBitmap != null && !mBitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        if (bitmap == null) {
            onToast(getString(R.string.photo_save_fail));
            return null;
        }
        bitmap.eraseColor(mDataModel.getBgColor());
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));


        // 以下需要先绘制，编辑界面已绘制
        if (mOriginalBitmap == null || mOriginalBitmap.isRecycled())
            mOriginalBitmap = drawOriginal(mBitmap);
        canvas.drawBitmap(mOriginalBitmap, 0, 0, null);
        if (mMenuFragment.getCheckedId() != 2 && mMenuFragment.getCheckedId() != 1) {
            if (mDoodleBitmap == null || mDoodleBitmap.isRecycled())
                mDoodleBitmap = doodleAndText(bitmap.getWidth(), bitmap.getHeight());
            if (mStickerBitmap == null || mStickerBitmap.isRecycled())
                mStickerBitmap = doodleSticker(bitmap.getWidth(), bitmap.getHeight());
            if (mDoodleBitmap != null) {
                canvas.drawBitmap(mDoodleBitmap, 0, 0, null);
            }
            if (mStickerBitmap != null) {
                canvas.drawBitmap(mStickerBitmap, 0, 0, null);
            }
        }

        // The crop is taken from the top-left corner using only its width and height fractions.
        // Example: a 960×540 canvas with crop width 0.5625 and height 1 yields a 540×540 bitmap.
        RectF crop = mDataModel.getCrop();
        Bitmap dstBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) (bitmap.getWidth() * crop.width()), (int) (bitmap.getHeight() * crop.height()));
        if (isExport) {
            mPvShow.setImageDrawable(new BitmapDrawable(getResources(), dstBitmap));
        }
        return dstBitmap;
    }


    /**
     * Transforms apply in order: mirror about the picture centre, scale about the centre, rotate
     * about the crop centre in pixels, then shift by the model centre's offset from 0.5. Each is a
     * post step, so reordering them changes the result. Example: centre X 0.6 on a 960-wide
     * picture shifts it 96 px right.
     */
    private Bitmap drawOriginal(Bitmap src) {
        if (src == null || src.isRecycled() || mBitmap == null || mBitmap.isRecycled()) {
            return null;
        }
        Bitmap originalBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(originalBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Matrix matrix = new Matrix();
        boolean mirrorH = mDataModel.isMirrorH();
        boolean mirrorV = mDataModel.isMirrorV();
        if (mirrorV) {
            matrix.postScale(-1, 1, mBitmap.getWidth() / 2.0f, mBitmap.getHeight() / 2.0f);
        }
        if (mirrorH) {
            matrix.postScale(1, -1, mBitmap.getWidth() / 2.0f, mBitmap.getHeight() / 2.0f);
        }
        matrix.postScale(mDataModel.getScale(), mDataModel.getScale(), src.getWidth() / 2.0f, src.getHeight() / 2.0f);
        RectF rect = mDataModel.getCrop();
        matrix.postRotate(mDataModel.getAngle(), (src.getWidth() * rect.centerX()), src.getHeight() * rect.centerY());
        matrix.postTranslate((mDataModel.getCenterX() - 0.5f) * src.getWidth(), (mDataModel.getCenterY() - 0.5f) * src.getHeight());
        canvas.drawBitmap(src, matrix, null);
        return originalBitmap;
    }

    /**
     * Returns null when there is nothing to draw, which loadImage treats as no layer. Doodle paths
     * are drawn at the original picture size and then scaled by targetW / originalW, and text size
     * uses the same factor.
     */
    private Bitmap doodleAndText(int targetW, int targetH) {
        if (mDataModel.getDoodleInfos().size() <= 0 && mDataModel.getSubtitleInfos().size() <= 0) {
            return null;
        }
        float inSampleSize = (targetW + 0.0f) / mDataModel.getOriginalW();
        Bitmap targetBitmap = Bitmap.createBitmap(targetW, targetH,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Bitmap mPaintBitmap = Bitmap.createBitmap(mDataModel.getOriginalW(), mDataModel.getOriginalH(), Bitmap.Config.ARGB_8888);

        final Canvas mPaintCanvas = new Canvas(mPaintBitmap);
        // 画线
        ArrayList<DoodleInfo> doodleInfos = mDataModel.getDoodleInfos();
        for (int i = 0; i < doodleInfos.size(); i++) {
            DoodleInfo doodleInfo = doodleInfos.get(i);
            mPaintCanvas.drawPath(doodleInfo.getPath(), doodleInfo.getPaint());
        }

        Matrix matrix = new Matrix();
        matrix.postScale(inSampleSize, inSampleSize);
        Bitmap bitmap = Bitmap.createBitmap(mPaintBitmap, 0, 0, mPaintBitmap.getWidth(), mPaintBitmap.getHeight(), matrix, false);
        canvas.drawBitmap(bitmap, 0, 0, null);

        String[] split;
        Bitmap textBitmap = Bitmap.createBitmap(targetBitmap.getWidth(), targetBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(textBitmap);
        ArrayList<String> texts = new ArrayList<>();
        ArrayList<SubtitleInfo> subtitleInfos = mDataModel.getSubtitleInfos();
        // 每行最多字符数
        int perSize = 12;
        for (int i = 0; i < subtitleInfos.size(); i++) {
            split = subtitleInfos.get(i).getContent().split("\n");
            texts.clear();
            for (String tmpText : split) {
                if (tmpText.length() < perSize) {
                    texts.add(tmpText);
                } else {
                    int n = tmpText.length() / perSize;
                    for (int j = 0; j < n; j++) {
                        texts.add(tmpText.substring(j * perSize,
                                (1 + j) * perSize));
                    }
                    if (tmpText.length() % perSize != 0) {
                        texts.add(tmpText.substring(n * perSize));
                    }
                }
            }
            // drawText is called once per subtitle, so the wrapped rows of all its source lines
            // are centred together as one block on the subtitle's position.
            drawText(textCanvas, subtitleInfos.get(i), texts, targetW, targetH, inSampleSize);
        }


        canvas.drawBitmap(textBitmap, 0, 0, null);
        return targetBitmap;
    }

    /**
     * Measures every row to build a block rectangle, places the block at the subtitle's fractional
     * position on the canvas, rotates around the block centre and draws the rows centred
     * horizontally at equal spacing; save and restore keep the rotation from affecting the next
     * subtitle.
     */
    private void drawText(Canvas canvas, SubtitleInfo subtitleInfo, ArrayList<String> texts, int canvasW,
                          int canvasH, float inSampleSize) {
        if (texts == null || texts.size() <= 0) {
            return;
        }
        Paint textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(subtitleInfo.getSize() * inSampleSize);
        textPaint.setColor(subtitleInfo.getColor());
        Typeface font;
        if (subtitleInfo.isBold() && subtitleInfo.isItalic()) {
            font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        } else if (subtitleInfo.isBold() && !subtitleInfo.isItalic()) {
            font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        } else if (!subtitleInfo.isBold() && subtitleInfo.isItalic()) {
            font = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        } else {
            font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }
        textPaint.setTypeface(font);
        Rect outRect = new Rect();
        Rect boundRect = new Rect();
        boundRect.set(0, 0, 0, 0);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();

        // Each row takes at least the full font height, so blank rows still use space; a row that
        // measures 0 high is given that height before being added.
        int maxHeight = Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom);
        for (int j = 0; j < texts.size(); ++j) {
            String text = texts.get(j);
            textPaint.getTextBounds(text, 0, text.length(), outRect);
            int thisHeight = Math.max(maxHeight, outRect.height());
            if (outRect.height() <= 0) {
                outRect.set(0, 0, 0, thisHeight);
            }

            rectAddV(boundRect, outRect, 0, maxHeight);
        }
        // These offsets move the block so its middle lands at the subtitle's centre fractions of
        // the canvas width and height.
        int centerY = (int) (subtitleInfo.getCenterX() * canvasW - (boundRect.width() / 2));
        int centerX = (int) (subtitleInfo.getCenterY() * canvasH - (boundRect.height() / 2));
        boundRect.offset(centerY, centerX);
        canvas.save();
        canvas.rotate(subtitleInfo.getAngle(), boundRect.centerX(), boundRect.centerY());
        // padding is the height of each row's slot, and deltaY shifts the baseline so each row's
        // font box is centred in its slot.
        float deltaY = (maxHeight / 2.0f) - fontMetrics.bottom;
        float padding = (boundRect.height() + 0.0f) / texts.size();
        float y = (padding / 2) + boundRect.top + deltaY;
        for (int i = 0; i < texts.size(); i++) {
            canvas.drawText(texts.get(i), boundRect.centerX(), y, textPaint);
            y = y + padding;
        }
        canvas.restore();
    }

    /**
     * Returns null when there are no stickers. Each sticker is drawn with the matrix it builds for
     * the same targetW / originalW factor used for doodles, so stickers line up with the other
     * layers.
     */
    private Bitmap doodleSticker(int targetW, int targetH) {
        if (mDataModel.getStickerInfos().size() <= 0) {
            return null;
        }
        Bitmap doodleBitmap = Bitmap.createBitmap(targetW, targetH,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(doodleBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        ArrayList<StickerInfo> stickerInfos = mDataModel.getStickerInfos();
        for (int i = 0; i < stickerInfos.size(); ++i) {
            StickerInfo stickerInfo = stickerInfos.get(i);
            float inSampleSize = (targetW * 1.0f) / mDataModel.getOriginalW();
            Matrix matrix = new Matrix(stickerInfo.getMatrix(inSampleSize));
            canvas.drawBitmap(stickerInfo.getStickerBitmap(), matrix, paint);
        }
        return doodleBitmap;
    }

    /**
     * One worker and a one-slot queue: a save submitted while another runs waits, and a further
     * submission discards the oldest waiting one.
     */
    private ThreadPoolExecutor getThreadPool() {
        if (null == mThreadPool)
            mThreadPool = new ThreadPoolExecutor(1, 1, 10L,
                    TimeUnit.SECONDS, new ArrayBlockingQueue<>(1),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        return mThreadPool;
    }
}
