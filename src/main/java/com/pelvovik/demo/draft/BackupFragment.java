/*
 * Shows the list of cloud backup drafts in a vertical RecyclerView and passes user actions to the
 * hosting activity through BackupListener, which it gets by casting the context it is attached to.
 * The activity pushes fetched lists in through setBackupList, which clears and refills mInfoList
 * and rebinds the adapter, so adapter positions index straight into mInfoList. The more button on
 * a row opens a two-option menu and records the row in mPosition. Upload goes to the adapter at
 * once. Delete is confirmed in an alert, sent to the activity, and the activity later calls
 * onDelete to remove that same position. Pull-to-refresh asks the activity to fetch again.
 */
package com.pelvovik.demo.draft;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvovik.R;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.ui.SelectDialog;
import com.pelvovik.utils.SysAlertDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BackupFragment extends BaseFragment {
    private LinearLayout mLlNoneBack;//默认布局
    private RelativeLayout mRlLoading;//加载布局
    private DraftAdapter mAdapter;
    private BackupListener mBackupListener;
    /**
     * The single list that adapter positions, backupExists, the menu and onDelete all refer to; it
     * is final, so it is cleared and refilled rather than replaced.
     */
    private final ArrayList<IShortVideoInfo> mInfoList = new ArrayList<>();
    private SwipeRefreshLayout mRefreshLayout;
    private SelectDialog mSelectDialog;
    /**
     * Row picked in the menu, read later by the upload action, onDeleteBackup and onDelete, so it
     * must still point at the same row when the delete callback arrives.
     */
    private int mPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_backup;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement BackupListener, so every
        // activity hosting this fragment must implement it.
        mBackupListener = (BackupListener) context;
    }

    /**
     * 判断云端草稿列表中是否有这个ubid
     */
    public boolean backupExists(String ubid) {
        if (TextUtils.isEmpty(ubid)) {
            return false;
        }
        // Linear scan over the current cloud list; an empty list returns false. Example: entries
        // with ubids "a" and "b", asked for "b", return true on the second entry.
        for (IShortVideoInfo i : mInfoList) {
            if (ubid.equals(i.getUBid())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initView(android.view.View view) {
        mLlNoneBack = $(R.id.ll_none_backup);
        mRlLoading = $(R.id.rl_loading);
        RecyclerView mRecyclerView = $(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Glide.with(this) ties image loading to this fragment's lifecycle.
        mAdapter = new DraftAdapter(getContext(), 2, Glide.with(this));
        mAdapter.setListener(new DraftAdapter.OnDraftRecyclerListener() {
            @Override
            public void onClickPlay(int position) {

            }

            @Override
            public void onClickEdit(int position, boolean backup) {
                // The adapter position is used directly as an index into mInfoList, which relies
                // on the adapter showing the same order.
                IShortVideoInfo info = mInfoList.get(position);
                mBackupListener.onBackupEdit(info, backup);
            }

            @Override
            public void onClickChoice() {

            }

            @Override
            public void onClickMore(int position) {
                showMenuDialog(position);
            }

            @Override
            public void onClickMultiple() {

            }
        });

        mRecyclerView.setAdapter(mAdapter);
        // Binds whatever mInfoList already holds and shows the empty-state layout when it holds
        // nothing.
        mAdapter.addData(mInfoList);
        if (mInfoList.size() > 0) {
            mLlNoneBack.setVisibility(View.GONE);
        } else {
            mLlNoneBack.setVisibility(View.VISIBLE);
        }
        mRefreshLayout = $(R.id.swipe);
        // The pull gesture asks the activity for a new list; the spinner is stopped later in
        // setBackupList.
        mRefreshLayout.setOnRefreshListener(this::requestBackupRefresh);
    }

    private void showMenuDialog(int position) {
        // An out-of-range position opens no menu and leaves mPosition unchanged.
        if (position >= 0 && position < mInfoList.size()) {
            mPosition = position;

            Context context = getContext();
            if (context == null)
                return;
            ArrayList<SelectDialog.SelectOption> selectOptions = new ArrayList<>();
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_draft_delete);
            if (drawable != null) {
                // Gives the drawable its intrinsic size, because a bare drawable has no bounds
                // until one is set.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            // Option order matters: index 0 is delete and index 1 is upload, as
            // onMenuOptionSelected expects.
            selectOptions.add(new SelectDialog.SelectOption(getString(R.string.edit_menu_delete), drawable));

            drawable = ContextCompat.getDrawable(context, R.drawable.ic_draft_upload);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            selectOptions.add(new SelectDialog.SelectOption(getString(R.string.vemultitrack_update), drawable));
            mSelectDialog = new SelectDialog.Builder(context)
                    .setOption(selectOptions)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setListener(which -> onMenuOptionSelected(which))
                    .create();
            mSelectDialog.show();
        }
    }

    private void onMenuOptionSelected(int which) {
        // mSelectDialog is the dialog just built in showMenuDialog, so this only runs after a menu
        // has been shown.
        mSelectDialog.dismiss();
        if (which == 0) {
            onAlertDelete();
        } else if (which == 1) {
            mAdapter.upload(mPosition);
        }
    }

    @Override
    public int onBackPressed() {
        return super.onBackPressed();
    }

    private void onAlertDelete() {
        Dialog dialog = SysAlertDialog.createAlertDialog(getContext(), getString(R.string.dialog_tips),
                getString(R.string.vemultitrack_draft_dialog_title_choice), getString(R.string.vemultitrack_cancel),
                R.color.confirm_exits, (dialog1, which) -> {
                    dialog1.dismiss();
                }, getString(R.string.del),
                R.color.cancel, (dialog1, which) -> {
                    confirmDelete(dialog1, which);
                }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void confirmDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
        onDeleteBackup();
    }

    /**
     * 删除云端草稿
     */
    private void onDeleteBackup() {
        // Only asks the activity to delete; mInfoList is not changed until the activity calls
        // onDelete.
        IShortVideoInfo info = mInfoList.get(mPosition);
        mBackupListener.onBackupDelete(info);
    }

    /**
     * 删除回调
     */
    public void onDelete() {
        //更新数据
        mInfoList.remove(mPosition);
        // Removes the row at the saved mPosition, so a list refresh that reorders rows between the
        // request and this call would remove a different row.
        mAdapter.addData(mInfoList);
        if (mInfoList.size() > 0) {
            mLlNoneBack.setVisibility(View.GONE);
        } else {
            mLlNoneBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.closeDown();
    }

    /**
     * 更新布局
     */
    public void setBackupList(ArrayList<IShortVideoInfo> list) {
        // Before initView has run there is no view to update, so a list that arrives that early is
        // dropped, not stored.
        if (mRefreshLayout == null)
            return;
        // Stops the pull-to-refresh spinner and, below, hides the initial loading layout.
        mRefreshLayout.setRefreshing(false);
        mInfoList.clear();
        if (mRlLoading != null) {
            mRlLoading.setVisibility(View.GONE);
        }
        // A null or empty list, which the activity also sends when fetching fails, leaves the list
        // empty and shows the empty-state layout.
        if (list != null && list.size() > 0) {
            mInfoList.addAll(list);
        }
        if (mAdapter != null) {
            mAdapter.addData(mInfoList);
            if (mInfoList.size() > 0) {
                mLlNoneBack.setVisibility(View.GONE);
            } else {
                mLlNoneBack.setVisibility(View.VISIBLE);
            }
        }
    }

    private void requestBackupRefresh() {
        mBackupListener.onBackupRefresh();
    }

    public static BackupFragment newInstance() {
        BackupFragment fragment = new BackupFragment();
        return fragment;
    }
}
