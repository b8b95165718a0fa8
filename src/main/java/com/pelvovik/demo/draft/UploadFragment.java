/*
 * Runs a one-at-a-time upload queue over the drafts shown by UploadAdapter. startUpload picks the
 * first row. uploadDraft either finishes it at once, hands it to the host through backupDraft, or
 * asks the user how to upload. The host reports back through setProgress, setUbid and uploadEnd,
 * and uploadEnd records the result and calls nextUpload to pick the next row. mDraftUpload is the
 * row in progress, shared by all these callbacks. mIsUploadEnd tells whether a run is in flight
 * and gates the backup button.
 */
package com.pelvovik.demo.draft;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.database.DraftData;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.ui.LineProView;
import com.pelvovik.utils.SysAlertDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class UploadFragment extends BaseFragment {

    public static UploadFragment newInstance() {
        return new UploadFragment();
    }

    private UploadListener mUploadListener;

    private TextView mTvUpload;
    private Button mBtnBackup;
    private RecyclerView mRvUpload;
    private UploadAdapter mBackAdapter;

    private LineProView mProView;
    /**
     * Row being handled; uploadEnd and the dialog callbacks dereference it without a null check,
     * so it must be set before they run.
     */
    private DraftUpload mDraftUpload;
    //上传（结束）状态
    private boolean mIsUploadEnd = true;
    //是否选择了上传模式（重新上传/上传封面）
    private boolean mUploadSelect = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_draft_upload;
    }

    @Override
    public void initView(View view) {
        $(R.id.btnClose).setOnClickListener(view1 -> onBackClick(view1));
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.vemultitrack_backup));

        $(R.id.btnExport).setVisibility(View.GONE);

        mBtnBackup = $(R.id.btn_backup);
        mBtnBackup.setOnClickListener(view1 -> onUploadClick(view1));

        mRvUpload = $(R.id.rv_upload);
        mRvUpload.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Glide is bound to this fragment's lifecycle, so loads stop with it.
        mBackAdapter = new UploadAdapter(getContext(), Glide.with(this));
        mRvUpload.setAdapter(mBackAdapter);
        // A row removed in the adapter triggers a recount of the prompt and button.
        mBackAdapter.setListener(() -> statistics());

        mTvUpload = $(R.id.tv_prompt);
        mProView = $(R.id.progress);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement UploadListener; otherwise this cast throws ClassCastException.
        mUploadListener = (UploadListener) context;
    }

    @Override
    public int onBackPressed() {
        mUploadListener.onBack();
        return super.onBackPressed();
    }

    private void onBackClick(View view) {
        mUploadListener.onBack();
    }

    private void onUploadClick(View view) {
        startUpload();
    }

    /**
     * Counts finished rows, then either moves to the first row not yet handled or, once all rows
     * are counted, looks for queued or cancelled rows to run again.
     */
    private void nextUpload() {
        ArrayList<DraftUpload> infoList = mBackAdapter.getInfoList();
        int success = 0, fail = 0, addUpload = 0;
        for (DraftUpload infoImp : infoList) {
            if (infoImp.isSuccess()) {
                success++;
            } else if (infoImp.isFail()) {
                fail++;
            } else if (infoImp.getStatue() == 4) {
                addUpload++;
            }
        }
        // Finished, failed and queued rows; fewer than the row count means some row is still to run.
        int end = success + fail + addUpload;
        int prompt = success + fail;
        String s = String.format(getString(R.string.vemultitrack_upload_prompt), prompt, mBackAdapter.getItemCount(), success, fail);
        mTvUpload.setText(s);
        mBackAdapter.notifyDataSetChanged();
        // Every row is counted. With no run in flight, rows [4, 3, 0] give: row 0 picked, row 1
        // set to 4 but not picked, row 2 (statue 0) replaces the pick. The last statue 0 row wins
        // over the first statue 4 row. During a run, the first row with 4 or 0 wins.
        if (end >= mBackAdapter.getItemCount()) {
            mDraftUpload = null;
            for (DraftUpload infoImp : infoList) {
                int statue = infoImp.getStatue();
                if (mIsUploadEnd) {
                    if (statue == 4) {
                        if (mDraftUpload == null) {
                            mDraftUpload = infoImp;
                        }
                    } else if (statue == 3) {
                        infoImp.setStatue(4);
                    } else if (statue == 0) {
                        mDraftUpload = infoImp;
                    }
                } else {
                    if (statue == 4) {
                        mDraftUpload = infoImp;
                        break;
                    }
                    if (statue == 0) {
                        mDraftUpload = infoImp;
                        break;
                    }
                }
            }
            // Nothing left to run, so the run ends and the button is usable again.
            if (mDraftUpload == null) {
                mIsUploadEnd = true;
                mBtnBackup.setEnabled(true);
            } else {
                uploadDraft();
            }
        } else {
            // Since end is below the row count, some row is neither success, fail nor 4, so this
            // loop always sets mDraftUpload.
            for (DraftUpload infoImp : infoList) {
                if (!infoImp.isSuccess() && !infoImp.isFail() && infoImp.getStatue() != 4) {
                    mDraftUpload = infoImp;
                    break;
                }
            }
            uploadDraft();
        }
    }

    /**
     * On an empty list getItem(0) is null, and uploadDraft goes to nextUpload. There end 0 meets
     * the count 0, no row is found, and the button is enabled again.
     */
    private void startUpload() {
        statistics();
        mBtnBackup.setEnabled(false);
        mDraftUpload = mBackAdapter.getItem(0);
        uploadDraft();
    }

    /**
     * Returns early if called before initView built the adapter. The button is only updated when
     * no run is in flight: 3 rows with 2 success and 1 fail give end 3, not above 3, so the button
     * is disabled.
     */
    private void statistics() {
        if (mBackAdapter == null) {
            return;
        }
        int success = 0;
        int fail = 0;
        for (DraftUpload infoImp : mBackAdapter.getInfoList()) {
            if (infoImp.isSuccess()) {
                success++;
            } else if (infoImp.isFail()) {
                fail++;
            }
        }
        int end = success + fail;
        String s = String.format(getString(R.string.vemultitrack_upload_prompt), end, mBackAdapter.getItemCount(), success, fail);
        mTvUpload.setText(s);
        if (mIsUploadEnd) {
            mBtnBackup.setEnabled(mBackAdapter.getItemCount() > end);
        }
    }

    /**
     * A null row goes back to nextUpload to find one.
     */
    private void uploadDraft() {
        if (mDraftUpload == null) {
            nextUpload();
            return;
        }
        ShortVideoInfoImp info = mDraftUpload.getInfo();
        // Backed up but not flagged for upload: completes as a success at once, with no host call.
        if (info.isBackup() && !info.isUpload()) {
            uploadEnd(true, 0, null);
        } else if (TextUtils.isEmpty(info.getUBid())) {
            mIsUploadEnd = false;
            mUploadListener.backupDraft(info);
            mDraftUpload.setStatue(1);
            mBackAdapter.notifyDataSetChanged();
        } else { //弹出上传方式
            onUpload();
        }
    }

    /**
     * Merges by info id into a copy of the current list. A matched row takes the new info and is
     * reset to 0, unless the new info is backup-without-upload or the row is at 1. Setting i to
     * temp.size() stops the inner loop after the first match. Unmatched entries are appended. Null
     * or empty input changes nothing.
     */
    public void addUploadList(List<DraftUpload> backupInfos) {
        if (backupInfos != null && backupInfos.size() > 0) {
            ArrayList<DraftUpload> temp = new ArrayList<>(mBackAdapter.getInfoList());
            for (DraftUpload draftUpload : backupInfos) {
                boolean isExist = false;
                for (int i = 0; i < temp.size(); i++) {
                    DraftUpload upload = temp.get(i);
                    if (upload.getInfo().getId() == draftUpload.getInfo().getId()) {
                        int statue = upload.getStatue();
                        if (!((draftUpload.getInfo().isBackup() && !draftUpload.getInfo().isUpload()) || statue == 1)) {
                            upload.setStatue(0);
                        }
                        i = temp.size();
                        upload.setInfo(draftUpload.getInfo());
                        isExist = true;
                    }
                }
                if (!isExist) {
                    temp.add(draftUpload);
                }
            }
            mBackAdapter.addAllData(temp);
            statistics();
        }
    }

    public boolean isUploading() {
        return !mIsUploadEnd;
    }

    public void onUpload() {
        // Cleared so the cancel listener can tell whether either button was chosen.
        mUploadSelect = false;
        Dialog dialog = SysAlertDialog.createAlertDialog(getContext(),
                getString(R.string.dialog_tips),
                getString(R.string.vemultitrack_draft_upload_prompt_title),
                getString(R.string.vemultitrack_draft_upload_new), R.color.confirm_exits, (dialog1, which) -> onUploadNewConfirm(dialog1, which),
                getString(R.string.vemultitrack_draft_upload_cover), R.color.cancel, (dialog12, which) -> onUploadCoverConfirm(dialog12, which),
                false, null);
        dialog.setOnCancelListener(dialog13 -> onUploadDialogCancel(dialog13));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Upload as new: the UBid is cleared before backupDraft, unlike the cover choice, which keeps
     * it.
     */
    private void onUploadNewConfirm(DialogInterface dialog, int which) {
        mUploadSelect = true;
        dialog.dismiss();
        mIsUploadEnd = false;
        ShortVideoInfoImp info = mDraftUpload.getInfo();
        info.setUBid(null);
        mUploadListener.backupDraft(info);
        mDraftUpload.setStatue(1);
        mBackAdapter.notifyDataSetChanged();
    }

    private void onUploadCoverConfirm(DialogInterface dialog, int which) {
        mUploadSelect = true;
        dialog.dismiss();
        mIsUploadEnd = false;
        ShortVideoInfoImp info = mDraftUpload.getInfo();
        mUploadListener.backupDraft(info);
        mDraftUpload.setStatue(1);
        mBackAdapter.notifyDataSetChanged();
    }

    /**
     * Runs only when the dialog is cancelled by back or outside touch, not on dismiss(). With no
     * choice made, the button comes back while the run state stays as it was.
     */
    private void onUploadDialogCancel(DialogInterface dialog) {
        if (!mUploadSelect) {
            mBtnBackup.setEnabled(true);
        }
    }

    public void setProgress(float progress) {
        mProView.setVisibility(View.VISIBLE);
        // Progress is scaled by the view's maximum: 0.5 with a maximum of 100 shows 50.
        mProView.setProgress(progress * mProView.getMaxProgress());
    }

    /**
     * Hides progress and records the result on mDraftUpload. Success clears the upload flag,
     * persists it and sets 2. Failure sets 3, and code -2 also clears and persists the UBid and
     * prefixes the message. The message is stored even when null, then the count refreshes and the
     * queue moves on.
     */
    public void uploadEnd(boolean success, int code, String errorMsg) {
        mProView.setVisibility(View.INVISIBLE);
        if (success) {
            ShortVideoInfoImp info = mDraftUpload.getInfo();
            info.setUpload(false);
            DraftManager.getInstance().update(info);
            mDraftUpload.setStatue(2);
        } else {
            if (code == -2) {
                ShortVideoInfoImp info = mDraftUpload.getInfo();
                info.setUBid(null);
                DraftManager.getInstance().update(info);
                errorMsg = getString(R.string.vemultitrack_draft_upload_none) + "(" + errorMsg + ")";
            }
            mDraftUpload.setStatue(3);
        }
        mDraftUpload.setMsg(errorMsg);
        statistics();
        nextUpload();
    }

    /**
     * Ignored when no row is in progress; otherwise the UBid is stored on that row and persisted
     * through DraftData.
     */
    public void setUbid(String ubid) {
        if (mDraftUpload != null) {
            mDraftUpload.getInfo().setUBid(ubid);
            DraftData.getInstance().update(mDraftUpload.getInfo());
        }
    }
}
