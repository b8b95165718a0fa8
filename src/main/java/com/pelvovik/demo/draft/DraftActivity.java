/*
 * Runs the draft screen: a ViewPager with a local draft page (DraftFragment) and a cloud backup
 * page (BackupFragment), a horizontal tab strip kept in step with the pager, and an overlay
 * FrameLayout holding UploadFragment. BackupDraftHandler does the backup work (list, upload,
 * delete, parse) and reports back through the upload listener callbacks, where an integer type
 * code picks which action finished. The fragments call into the activity through DraftListener and
 * BackupListener. The order in onCreate matters: init starts the first backup fetch and adds the
 * upload fragment, initView looks up the views, initRecycler builds the tab adapter, and initPager
 * creates the pages, whose adapter fills mTitleList before the tab adapter receives it.
 */
package com.pelvovik.demo.draft;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.database.DraftData;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.utils.ModeDataUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * DraftActivity
 * 草稿箱
 */
public class DraftActivity extends BaseActivity implements DraftListener, BackupListener, OnUploadListener, UploadListener {
    public static final int REQUEST_EDIT = 500;//编辑回调
    private static final String DRAFT_ID = "draft_id";//当前选中草稿Id

    private SortAdapter mTitleAdapter;
    private final ArrayList<ISortApi> mTitleList = new ArrayList<>();
    private int mCurFragmentItem;
    /**
     * Draft id taken from the starting intent, -1 when none was given, and passed on to
     * DraftFragment.
     */
    private int mCurrentId = -1;

    private BackupDraftHandler mBackupDraftHandler;//备份草稿处理
    private RecyclerView mRvMenu;
    private ViewPager mViewPager;
    private FrameLayout mFrameLayout;
    private FragmentAdapter mFragmentAdapter;
    private UploadFragment mUploadFragment;
    private DraftFragment mDraftFragment;
    private TextView mBtnBackup, mBtnDelete;
    private BackupFragment mBackupFragment;

    private LoadingDialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        mCurrentId = getIntent().getIntExtra(DRAFT_ID, -1);
        init();
        initView();
        initRecycler();
        initPager();
    }

    @Override
    public void onResume() {
        //pad横版
        if (isPad(this)) {
            // Large and extra-large screens are locked to landscape, all others to portrait; this
            // is set before super.onResume.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    public static boolean isPad(Context context) {

        // Masks out the screen-size bits of screenLayout; LARGE and XLARGE count as a pad.
        // Example: a NORMAL-size screen is below LARGE, so this returns false.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 启动草稿界面
     *
     * @param requestCode 编辑回调
     */
    public static void newInstance(Context context, int id, int requestCode) {
        Intent intent = new Intent(context, DraftActivity.class);
        // The context must be an Activity because of the casts below; overridePendingTransition(0,
        // 0) turns off the open animation.
        intent.putExtra(DRAFT_ID, id);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void backupDraft(ShortVideoInfoImp info) {
        mBackupDraftHandler.uploadBackup(info);
    }

    @Override
    public void onBack() {
        mFrameLayout.setVisibility(View.GONE);
    }

    private void init() {
        UIConfiguration uiConfig = SdkEntry.getSdkService().getUIConfig();
        // The activity is passed as both listeners of the handler, so every backup result comes
        // back to the callbacks below.
        mBackupDraftHandler = new BackupDraftHandler(this, this);
        mBackupDraftHandler.init("VEDeluxeDemo",
                ModeDataUtils.getAppkey(), uiConfig.backupUrl);
        // The first cloud fetch starts here, before the pages exist; onUploadList ignores a reply
        // while mBackupFragment is null, and setBackupList drops it until the page has its view.
        mBackupDraftHandler.getListBackup();

        mUploadFragment = UploadFragment.newInstance();
        // The upload fragment lives in the overlay container, whose visibility is switched
        // separately by onBack, onBackupList and onBackPressed.
        changeFragment(R.id.fragment, mUploadFragment);
    }

    private void initPager() {
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        // A limit of 2 keeps both pages in memory, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mCurFragmentItem = i;
                mTitleAdapter.setLastCheck(i);
                mRvMenu.scrollToPosition(i);
                if (mDraftFragment != null) {
                    // Leaving or entering a page always ends multiple-select mode in the local
                    // draft page.
                    mDraftFragment.cancelMultiple();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mCurFragmentItem = 0;
        // mTitleList was filled by the FragmentAdapter constructor above, so the tab strip can
        // only be populated after the pager adapter exists.
        mTitleAdapter.addAll(mTitleList, mCurFragmentItem);
    }

    private void initRecycler() {
        //菜单栏
        mTitleAdapter = new SortAdapter(Glide.with(this));
        mRvMenu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvMenu.setAdapter(mTitleAdapter);
        mTitleAdapter.setOnItemClickListener((position, item) -> {
            selectTab(position, item);
        });
    }

    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> onCloseClick(v));
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.vemultitrack_draftList));
        mBtnDelete = $(R.id.btnExport);
        mBtnBackup = $(R.id.btn_export_template);
        // The delete button starts hidden; both action buttons are shown or hidden together by
        // onMultiple.
        mBtnDelete.setVisibility(View.GONE);
        mBtnBackup.setText(getString(R.string.vemultitrack_backup));
        mBtnDelete.setText(getString(R.string.del));

        mBtnDelete.setOnClickListener(v -> onDeleteClick(v));
        mBtnBackup.setOnClickListener(v -> onBackupClick(v));

        // These lookups must run before initRecycler and initPager, which use mRvMenu and
        // mViewPager.
        mRvMenu = findViewById(R.id.rv_name);
        mViewPager = findViewById(R.id.viewpager);
        mFrameLayout = findViewById(R.id.fragment);
    }

    private void onCloseClick(View v) {
        onBackPressed();
    }

    @Override
    public void onUploadList(ArrayList<IShortVideoInfo> list) {
        // Results that arrive before the pager has created the backup page are dropped.
        if (mBackupFragment != null)
            mBackupFragment.setBackupList(list);
    }

    @Override
    public void onExport(String info) {
        onBackSuccess(info);
    }

    private void onBackSuccess(String info) {
        Intent intent = new Intent();
        // Returns the string to the caller under "edit_result" with RESULT_OK and closes the
        // screen.
        intent.putExtra("edit_result", info);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onUploadSuccess(int type, String info) {
        hideLoading();
        // Types 0 and 1 are finished uploads: the returned ubid is stored in the upload fragment,
        // the upload is marked successful, and both the cloud list and the local drafts are
        // reloaded.
        if (type == 0 || type == 1) {
            mUploadFragment.setUbid(info);
            mUploadFragment.uploadEnd(true, 0, null);
            mBackupDraftHandler.getListBackup();
            mDraftFragment.onRefreshData();

        } else if (type == 3) {
            //刷新成功
            draftMenu();
            mDraftFragment.onRefreshData();
            onBackupRefresh();
        } else if (type == 2) {
            //删除成功
            if (!TextUtils.isEmpty(info)) {
                // Clears the ubid of every local draft that pointed at the deleted backup and
                // saves each one back through DraftManager before the row is removed from the
                // cloud list.
                List<IShortVideoInfo> list = DraftManager.getInstance().getAll();
                for (IShortVideoInfo i : list) {
                    if (info.equals(i.getUBid())) {
                        ShortVideoInfoImp info1 = (ShortVideoInfoImp) i;
                        info1.setUBid(null);
                        DraftManager.getInstance().update(info1);
                    }
                }
            }
            mBackupFragment.onDelete();
            mDraftFragment.onRefreshData();
        }


    }

    @Override
    public void onUploadFile(String key, String filePath) {

    }

    @Override
    public void onUploadFail(int type, int code, String info) {
        hideLoading();
        // A null message shows no toast, but the type handling below still runs.
        if (info != null)
            onToast(info);
        if (type == 0 || type == 1) {
            mUploadFragment.uploadEnd(false, code, info);
        } else if (type == 4) {
            //获取失败
            mBackupFragment.setBackupList(null);
        }
    }


    @Override
    public void onProgress(float percent) {
        mUploadFragment.setProgress(percent);
    }

    public void showLoading(String message) {
        // The dialog is built once and reused; later calls only show it if hidden and update its
        // message.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();
        mLoadingDialog.setProgress(message);
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of REQUEST_EDIT are forwarded to the local draft page.
        if (requestCode == REQUEST_EDIT) {
            mDraftFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onAlertUpload() {
        // Shown when leaving during an upload: the exit button finishes the activity, the cancel
        // button only closes the dialog.
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.vemultitrack_backup_loading), getString(R.string.exit), R.color.confirm_exits, (dialog1, which) -> {
                    onExitConfirm(dialog1, which);
                }, getString(R.string.vemultitrack_cancel), R.color.cancel, (dialog1, which) -> {
                    dialog1.dismiss();
                }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onExitConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    @Override
    public void onMultiple(boolean enable) {
        if (enable) {
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnBackup.setVisibility(View.VISIBLE);
        } else {
            mBtnDelete.setVisibility(View.GONE);
            mBtnBackup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        //刷新云端草稿
        onBackupRefresh();
    }

    @Override
    public void onBackupRefresh() {
        //刷新备份草稿
        mBackupDraftHandler.getListBackup();
    }

    @Override
    public void onBackupList(ArrayList<IShortVideoInfo> list) {
        // Leaves multiple-select mode, then reloads each selected draft from DraftData by id and
        // skips any that are no longer stored. A ubid that the cloud list does not contain is
        // cleared before queuing; for example, a draft with ubid "x" is queued with no ubid when
        // no backup has "x". The overlay is then shown.
        onMultiple(false);
        List<DraftUpload> uploadList = new ArrayList<>();
        for (IShortVideoInfo info : list) {
            ShortVideoInfoImp draft = DraftData.getInstance().queryOne(info.getId());
            if (draft != null) {
                boolean b = mBackupFragment.backupExists(draft.getUBid());
                if (!b) {
                    draft.setUBid(null);
                }
                uploadList.add(new DraftUpload(draft));
            }
        }
        mUploadFragment.addUploadList(uploadList);
        mFrameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackupDelete(IShortVideoInfo info) {
        //删除云端列表
        mBackupDraftHandler.deleteBackup(info.getUBid());
    }

    @Override
    public void onBackupEdit(IShortVideoInfo info, boolean backup) {
        if (info == null) {
            return;
        }
        // A cloud draft is downloaded and parsed from its backup zip path while the loading dialog
        // shows.
        if (backup) {//云端草稿
            showLoading(getString(R.string.loading));
            String zipFile = PathUtils.getDownloadZip(info.getBackupFile());
            mBackupDraftHandler.parseBackup(info, zipFile);
        } else {
            // Otherwise searches the local drafts for the first one with the same ubid whose
            // isUpload() is false.
            List<IShortVideoInfo> list = SdkEntry.getDraftList(this);
            IShortVideoInfo entity = null;
            if (list != null && list.size() > 0) {
                for (IShortVideoInfo info1 : list) {
                    if (info.getUBid().equals(info1.getUBid())) {
                        if (!info1.isUpload()) {
                            entity = info1;
                            break;
                        }
                    }
                }
            }

            // Without such a local draft the cloud copy is parsed, as in the branch above.
            if (entity == null) {
                //本地草稿缺失
                showLoading(getString(R.string.loading));
                String zipFile = PathUtils.getDownloadZip(info.getBackupFile());
                mBackupDraftHandler.parseBackup(info, zipFile);
            } else {
                //有本地草稿
                draftMenu();
                mDraftFragment.onClickEdit(info);
            }
        }
    }

    private void onBackupClick(View v) {
        if (mDraftFragment != null) {
            mDraftFragment.onClickBackup();
        }
    }

    private void onDeleteClick(View v) {
        if (mDraftFragment != null)
            mDraftFragment.onClickDelete();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: an open overlay passes it to the upload fragment; then the
        // current page may consume it, where any value other than -1 means it did; then a running
        // upload reopens the overlay and asks before exiting; otherwise the screen closes.
        if (mFrameLayout.getVisibility() == View.VISIBLE) {
            mUploadFragment.onBackPressed();
            return;
        }
        if (mCurFragmentItem == 0) {
            if (mDraftFragment.onBackPressed() != -1) {
                return;
            }
        } else if (mCurFragmentItem == 1) {
            if (mBackupFragment.onBackPressed() != -1) {
                return;
            }
        }

        //如果当前有正在上传的草稿
        if (mUploadFragment.isUploading()) {
            mFrameLayout.setVisibility(View.VISIBLE);
            onAlertUpload();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 选择菜单
     */
    private void selectTab(int position, Object item) {
        if (mFragmentAdapter != null) {
            // The old index is kept before the update so setChecked can pause the page being left.
            int oldItem = mCurFragmentItem;
            if (mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position, true);
            }
            mFragmentAdapter.setChecked(oldItem, position);
            mCurFragmentItem = position;
        }
    }

    /**
     * 草稿
     */
    private void draftMenu() {
        if (mFragmentAdapter != null) {
            // Forces the local draft page, pausing the current page and resuming page 0, and
            // redraws the tab strip with tab 0 highlighted.
            mViewPager.setCurrentItem(0, true);
            mFragmentAdapter.setChecked(mCurFragmentItem, 0);
            mCurFragmentItem = 0;
            mTitleAdapter.setLastCheck(0);
            mTitleAdapter.notifyDataSetChanged();
        }
    }

    public class FragmentAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragmentList = new ArrayList<>();

        public FragmentAdapter(@NonNull FragmentManager fm) {
            // With this behaviour only the visible page reaches the resumed state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // Also creates both pages, stores them in the activity fields and adds their tab
            // titles in the same order, so index 0 is the local draft page and index 1 the backup
            // page, as onBackPressed assumes.
            mDraftFragment = DraftFragment.newInstance(mCurrentId);
            mTitleList.add(new ISortApi("100", getString(R.string.vemultitrack_local_draft)));
            fragmentList.add(mDraftFragment);

            mBackupFragment = BackupFragment.newInstance();
            mTitleList.add(new ISortApi("101", getString(R.string.vemultitrack_backup)));
            fragmentList.add(mBackupFragment);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        public void setChecked(int last, int cur) {
            // Nothing happens unless both indexes are in range; otherwise onPause and onResume are
            // called directly on the pages, so when last equals cur the same page is paused and
            // then resumed.
            if (last >= 0 && last < fragmentList.size() && cur >= 0 && cur < fragmentList.size()) {
                Fragment fragment = fragmentList.get(last);
                if (fragment != null) {
                    fragment.onPause();
                }
                fragment = fragmentList.get(cur);
                if (fragment != null) {
                    fragment.onResume();
                }
            }
        }
    }
}
