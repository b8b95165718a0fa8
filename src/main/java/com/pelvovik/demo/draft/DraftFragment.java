/*
 * Shows the saved drafts from SdkEntry in a RecyclerView and turns list taps and a per-item menu
 * into backup, export, edit, rename and delete actions. Each action first records its target in
 * mPosition and mCurrentDraft, which later menu and dialog callbacks read. Results go to the host
 * activity through DraftListener, which onAttach takes from the context. Editing launches with
 * request code 500, and onActivityResult either exports the returned path or reloads the list.
 * Exports report progress through ExportVideoListener, and onBackPressed leaves multi-select first
 * and cancels a running export second.
 */
package com.pelvovik.demo.draft;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.ui.SelectDialog;
import com.pelvovik.utils.SysAlertDialog;
import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DraftFragment extends BaseFragment {
    private static final String DRAFT_ID = "draft_id";
    private DraftAdapter mAdapter;
    private DraftListener mDraftListener;
    /**
     * Backing list for the adapter; mPosition and the adapter's choice strings are indices into
     * it, and initData replaces its contents on every reload.
     */
    private final List<IShortVideoInfo> mVideoInfoList = new ArrayList<>();
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout mLlNoneDraft;
    private SelectDialog mSelectDialog;
    private DraftRenameDialog mRenameDialog;
    /**
     * Draft that the next edit, rename or delete acts on; set by the list callbacks, the menu,
     * onClickEdit and init.
     */
    private IShortVideoInfo mCurrentDraft = null;
    private LoadingDialog mLoadingDialog;

    /**
     * Non-null only while an export runs; onExport refuses to start a second export while it is
     * set, and onBackPressed uses it to cancel.
     */
    private ExportVideoListener mExportListener;

    /**
     * Reuses one lazily built dialog, so repeated progress calls only update its text instead of
     * stacking new dialogs.
     */
    public void showLoading(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(getContext())
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();
        mLoadingDialog.setProgress(message);
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    /**
     * Index of the row the open menu refers to; onMenuItemSelected and onExport read it after the
     * menu closes.
     */
    private int mPosition;
    private boolean mMultipleChoice = false;

    public class ExportVideoListener implements ExportListener {
        /**
         * Returned from onExporting; cancel() flips it to false, so the next progress call answers
         * false to the exporter.
         */
        private boolean mIsExport = true;
        /**
         * Path returned by SdkEntry.onExportDraft; on success it is passed to onExport instead of
         * the path given to onExportEnd.
         */
        private String mPath;

        public void setPath(String path) {
            mPath = path;
        }


        public void cancel() {
            mIsExport = false;
        }

        @Override
        public void onExportStart() {
            showLoading(getString(R.string.export_direct));

        }

        @Override
        public boolean onExporting(int progress, int max) {
            // Percentage with one decimal under a fixed locale, so the format does not follow the
            // device setting; e.g. progress 37 of max 200 gives 37*100/200 = "18.5 %".
            showLoading(getString(R.string.export) +
                    String.format(Locale.CHINA, "%.1f %%", progress * 100f / max));
            return mIsExport;
        }

        @Override
        public void onExportEnd(int resultCode, int resultCode2, String path) {
            hideLoading();
            // Cleared first so a new export can start and so back press stops trying to cancel
            // this one.
            mExportListener = null;
            // Codes at or above RESULT_SUCCESS count as success, a cancel ends silently, and any
            // other code shows a failure toast.
            if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                mDraftListener.onExport(mPath);
            } else if (resultCode != BaseVirtual.WHAT_EXPORT_CANCEL) {
                onToast(getString(R.string.export_failed));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_draft;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = $(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new DraftAdapter(getContext(), 1, Glide.with(this));
        // Each click callback stores the position and current draft before acting, because later
        // menu and dialog handlers read those fields.
        mAdapter.setListener(new DraftAdapter.OnDraftRecyclerListener() {
            @Override
            public void onClickEdit(int position, boolean isUpgrade) {
                mPosition = position;
                mCurrentDraft = mVideoInfoList.get(mPosition);
                onEditDraft();
            }

            @Override
            public void onClickPlay(int position) {
                mPosition = position;
                mCurrentDraft = mVideoInfoList.get(mPosition);
                SdkEntry.draftPreview(getActivity(), mCurrentDraft.getId());
            }

            @Override
            public void onClickMultiple() {
                mMultipleChoice = true;
                mAdapter.setMultipleChoice(mMultipleChoice);
            }

            @Override
            public void onClickChoice() {
                List<String> choicePosition = mAdapter.getChoicePosition();
                // Tells the host whether at least one item is currently selected.
                mDraftListener.onMultiple(choicePosition.size() > 0);
            }

            @Override
            public void onClickMore(int position) {
                showMenuDialog(position);
            }
        });
        recyclerView.setAdapter(mAdapter);

        mLlNoneDraft = $(R.id.ll_none_draft);
        mRefreshLayout = $(R.id.swipe);
        // Pull-to-refresh reloads the drafts from SdkEntry.
        mRefreshLayout.setOnRefreshListener(this::initData);
    }

    private void showMenuDialog(int position) {
        // Out-of-range positions are ignored, so a stale callback after a reload cannot open a
        // menu for a missing draft.
        if (position < 0 || position >= mVideoInfoList.size())
            return;
        mPosition = position;
        mCurrentDraft = mVideoInfoList.get(mPosition);
        List<SelectDialog.SelectOption> optionList = new ArrayList<>();
        Drawable upLoad = ContextCompat.getDrawable(getContext(), R.drawable.ic_menu_upload);
        if (upLoad != null) {
            // Bounds are set to the intrinsic size because a Drawable with its default empty
            // bounds draws nothing.
            upLoad.setBounds(0, 0, upLoad.getIntrinsicWidth(), upLoad.getIntrinsicHeight());
        }
        optionList.add(new SelectDialog.SelectOption(getString(R.string.vemultitrack_backup), upLoad));

        Drawable export = ContextCompat.getDrawable(getContext(), R.drawable.ic_draft_menu_export);
        if (export != null) {
            export.setBounds(0, 0, export.getIntrinsicWidth(), export.getIntrinsicHeight());
        }
        optionList.add(new SelectDialog.SelectOption(getString(R.string.export), export));

        Drawable edit = ContextCompat.getDrawable(getContext(), R.drawable.ic_menu_go);
        if (edit != null) {
            edit.setBounds(0, 0, edit.getIntrinsicWidth(), edit.getIntrinsicHeight());
        }
        optionList.add(new SelectDialog.SelectOption(getString(R.string.edit_menu_edit_level_2), edit));

        Drawable rename = ContextCompat.getDrawable(getContext(), R.drawable.ic_draft_menu_rename);
        if (rename != null) {
            rename.setBounds(0, 0, rename.getIntrinsicWidth(), rename.getIntrinsicHeight());
        }
        optionList.add(new SelectDialog.SelectOption(getString(R.string.vemultitrack_rename), rename));

        Drawable delete = ContextCompat.getDrawable(getContext(), R.drawable.ic_draft_delete);
        if (delete != null) {
            delete.setBounds(0, 0, delete.getIntrinsicWidth(), delete.getIntrinsicHeight());
        }
        optionList.add(new SelectDialog.SelectOption(getString(R.string.edit_menu_delete), delete));


        // Option indices follow the order added above (0 backup, 1 export, 2 edit, 3 rename, 4
        // delete), and onMenuItemSelected relies on that order.
        mSelectDialog = new SelectDialog.Builder(getContext())
                .setOption(optionList)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(this::onMenuItemSelected)
                .create();
        mSelectDialog.show();
    }

    private void onMenuItemSelected(int position) {
        mSelectDialog.dismiss();
        mCurrentDraft = mVideoInfoList.get(mPosition);
        if (position == 0) {
            // Backup reuses the multi-select path by making the current row the only choice; e.g.
            // row 3 becomes the list ["3"].
            ArrayList<String> list = new ArrayList<>();
            list.add(String.valueOf(mPosition));
            mAdapter.setChoicePosition(list);
            onClickBackup();
        } else if (position == 1)
            onExport();
        else if (position == 2)
            onEditDraft();
        else if (position == 3) {
            onChangeName();
        } else if (position == 4) {
            onAlertDelete();
        }
    }

    private void onAlertDelete() {
        Dialog dialog = SysAlertDialog.createAlertDialog(getContext(),
                getString(R.string.dialog_tips), getString(R.string.vemultitrack_draft_dialog_title_choice),
                getString(R.string.vemultitrack_cancel), R.color.confirm_exits,
                (dialog1, which) -> dialog1.dismiss(), getString(R.string.del), R.color.cancel,
                (dialogInterface, i) -> {
                    onDeleteConfirm(dialogInterface, i);
                }, false, null);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    private void onChangeName() {
        mCurrentDraft = mVideoInfoList.get(mPosition);
        mRenameDialog = new DraftRenameDialog.Builder(getContext())
                .setName(mCurrentDraft.getName())
                .setListener(new DraftRenameDialog.OnClickRenameListener() {
                    @Override
                    public void cancel() {
                        mRenameDialog.dismiss();
                    }

                    @Override
                    public void changeName(String name) {
                        // The dialog closes only when the rename succeeds; on failure it stays
                        // open with the typed name. The adapter is refreshed so the new name
                        // shows.
                        if (SdkEntry.updateNameDraft(name, mCurrentDraft)) {
                            mAdapter.notifyDataSetChanged();
                            mRenameDialog.dismiss();
                        }

                    }
                }).create();
        mRenameDialog.show();
    }

    /**
     * Stores the id so that onAttach reads it into mCurrentId and init opens that draft right away
     * when the id is 0 or more.
     */
    public static DraftFragment newInstance(int id) {
        DraftFragment fragment = new DraftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DRAFT_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Pushes mMultipleChoice to both the host and the adapter so that the two stay in step.
     */
    private void multipleChoice() {
        mDraftListener.onMultiple(mMultipleChoice);
        mAdapter.setMultipleChoice(mMultipleChoice);
    }

    public void onClickBackup() {
        List<String> choicePosition = mAdapter.getChoicePosition();
        // An empty selection just leaves multi-select mode instead of sending an empty list.
        if (choicePosition.size() <= 0) {
            mMultipleChoice = false;
            multipleChoice();
        } else {
            ArrayList<IShortVideoInfo> shareList = new ArrayList<>();
            // Choices are position strings parsed back to indices; e.g. ["0","2"] picks the first
            // and third drafts.
            for (String s : choicePosition) {
                shareList.add(mVideoInfoList.get(Integer.parseInt(s)));
            }
            mDraftListener.onBackupList(shareList);
            mAdapter.setMultipleChoice(false);
        }
    }

    public void onClickDelete() {
        Dialog dialog = SysAlertDialog.createAlertDialog(getContext(),
                getString(R.string.dialog_tips), getString(R.string.vemultitrack_draft_dialog_title_choice),
                getString(R.string.vemultitrack_cancel), R.color.confirm_exits,
                (dialog1, which) -> dialog1.dismiss(), getString(R.string.del), R.color.cancel,
                (dialogInterface, i) -> onMultipleDeleteConfirm(dialogInterface, i), false, null);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void onClickEdit(IShortVideoInfo videoInfo) {

        // Drafts are matched by getUBid; with a null id there is nothing to match, so the call
        // does nothing.
        if (videoInfo.getUBid() == null)
            return;
        mCurrentDraft = null;
        // Picks the first matching draft that is not uploaded, or the first match if none is. For
        // example, matches [uploaded A, uploaded B, local C] end on C, and the loop stops there.
        // With no match mCurrentDraft stays null and onEditDraft returns at once.
        for (IShortVideoInfo info : mVideoInfoList) {
            if (videoInfo.getUBid().equals(info.getUBid())) {
                if (mCurrentDraft == null) {
                    mCurrentDraft = info;
                } else {
                    if (!info.isUpload()) {
                        mCurrentDraft = info;
                    }
                }
                if (!mCurrentDraft.isUpload()) {
                    break;
                }
            }
        }
        onEditDraft();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the base class has set mRoot; it opens the draft passed to newInstance, if
        // any, before loading the list.
        init();
        return mRoot;
    }

    /**
     * Set only from fragment arguments; -1 means there is no draft to open on start.
     */
    private int mCurrentId = -1;

    private void init() {
        if (mCurrentId > -1) {
            mCurrentDraft = SdkEntry.queryOne(getContext(), mCurrentId);
            onEditDraft();
        }
        initData();
    }

    private void initData() {
        mVideoInfoList.clear();
        List<IShortVideoInfo> list = SdkEntry.getDraftList(getContext());
        if (list != null && list.size() > 0) {
            mVideoInfoList.addAll(list);
        }
        // The list is loaded even when the adapter does not exist yet; the views are touched only
        // once it does.
        if (mAdapter == null)
            return;
        mAdapter.addData(mVideoInfoList);
        // Stops the pull-to-refresh spinner, and shows the empty placeholder when no drafts came
        // back.
        mRefreshLayout.setRefreshing(false);
        if (mVideoInfoList.size() <= 0) {
            mLlNoneDraft.setVisibility(View.VISIBLE);
        } else {
            mLlNoneDraft.setVisibility(View.GONE);
        }
    }

    private void onDeleteShortImp(IShortVideoInfo info) {
        boolean isSuccess = SdkEntry.deleteDraft(getContext(), info);
        int msgId = isSuccess ? R.string.vemultitrack_delete_success : R.string.vemultitrack_delete_failed;
        Toast.makeText(getContext(), getString(msgId), Toast.LENGTH_SHORT).show();
        // Reloads the list and notifies the host whether or not the deletion succeeded.
        initData();
        mDraftListener.onRefresh();
    }

    public void onToast(String str) {
        Toast.makeText(getContext(), str, Toast.LENGTH_LONG).show();
    }

    private void onDeleteConfirm(DialogInterface dialog, int i) {
        dialog.dismiss();
        onDeleteShortImp(mCurrentDraft);
    }

    private void onMultipleDeleteConfirm(DialogInterface dialog, int i) {
        dialog.dismiss();
        mMultipleChoice = false;
        multipleChoice();
        showLoading(getString(R.string.loading));
        // Deletes in selection order and stops at the first failure, leaving the remaining drafts
        // untouched; the list is reloaded afterwards either way.
        List<String> choicePosition = mAdapter.getChoicePosition();
        for (String positionStr : choicePosition) {
            IShortVideoInfo info = mVideoInfoList.get(Integer.parseInt(positionStr));
            boolean deleteDraft = SdkEntry.deleteDraft(getContext(), info);
            if (!deleteDraft) {
                onToast(getString(R.string.vemultitrack_delete_failed));
                break;
            }
        }
        initData();
        hideLoading();
        mDraftListener.onRefresh();
    }

    public void onRefreshData() {
        initData();
    }

    public void cancelMultiple() {
        mMultipleChoice = false;
        multipleChoice();
    }

    @Override
    public int onBackPressed() {
        // Back presses are consumed (return 0) first by leaving multi-select, then by cancelling
        // an export; cancel leaves mExportListener set until onExportEnd clears it.
        if (mMultipleChoice) {
            mMultipleChoice = false;
            multipleChoice();
            return 0;
        }
        if (mExportListener != null) {
            mExportListener.cancel();
            return 0;
        }
        return super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 500 is the request code that onEditDraft passes; a non-empty "edit_result" means the
        // editor asked for the draft to be exported.
        if (resultCode == Activity.RESULT_OK && requestCode == 500 && data != null) {
            String exportPath = data.getStringExtra("edit_result");
            if (!TextUtils.isEmpty(exportPath)) {
                // 导出编辑草稿
                if (mDraftListener != null) {
                    mDraftListener.onExport(exportPath);
                }
                return;
            }
        }
        // Any other result, including a cancelled edit, reloads the list and notifies the host.
        if (mDraftListener != null) {
            mDraftListener.onRefresh();
        }
        onRefreshData();
    }

    private void onEditDraft() {
        if (mCurrentDraft == null)
            return;
        // A draft that needs an upgrade is converted off the main thread; onEnd then calls
        // onEditDraft again, so the draft passes the same check before the editor opens.
        if (mCurrentDraft.isUpgrade()) {
            showLoading(getString(R.string.loading));
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    mCurrentDraft.onUpgrade();
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    hideLoading();
                    onEditDraft();
                }
            });
        } else {
            boolean isDeluxe = SdkEntry.getSdkService().getUIConfig().isDeluxe();
            if (!SdkEntry.onEditDraft(getContext(), mCurrentDraft, isDeluxe, 500)) {
                onToast("Error");
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity implements DraftListener.
        mDraftListener = (DraftListener) context;
        if (getArguments() != null) {
            mCurrentId = getArguments().getInt(DRAFT_ID);
        }
    }

    private void onExport() {
        if (mExportListener != null) {
            return;
        }
        IShortVideoInfo videoInfo = mVideoInfoList.get(mPosition);
        mExportListener = new ExportVideoListener();
        try {
            // The listener is created before this call so progress callbacks reach it; on
            // InvalidArgumentException it is dropped so another export can be tried.
            String exportPath = SdkEntry.onExportDraft(getContext(), videoInfo, mExportListener, false);
            mExportListener.setPath(exportPath);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            onToast(e.getMessage());
            mExportListener = null;
        }
    }
}
