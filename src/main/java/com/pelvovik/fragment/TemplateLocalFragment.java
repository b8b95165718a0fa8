/*
 * Scans the template folder once in initView and turns every subfolder whose template info reads
 * into a TemplateShowInfo, shown in a two-column grid. A tap goes straight to
 * TemplateWebFragment.loadTemplate with that folder, with no download step. The listener hears
 * onComplete after the scan, and the empty label, shown only when there are no templates, sends
 * onDown.
 */
package com.pelvovik.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.model.template.bean.TemplateBase;
import com.pelvovik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The templates already downloaded (the template folders that hold a template.json). A tap opens
 * one in the book editor; "make a template" asks the host to open the editor (onMake); with none
 * here the page offers the online ones (onDown).
 */
public class TemplateLocalFragment extends BaseFragment {
    private final ArrayList<TemplateShowInfo> mList = new ArrayList<>();
    private AEPageListener mListener;

    public interface AEPageListener {
        void onComplete();

        void onMake();

        void onDown();
    }

    public static TemplateLocalFragment newInstance() {
        return new TemplateLocalFragment();
    }

    public void setListener(AEPageListener listener) {
        mListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_template_page;
    }

    @Override
    public void initView(View view) {
        TextView make = $(R.id.tv_make);
        make.setText(R.string.make_template);
        make.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMake();
            }
        });
        TextView empty = $(R.id.tv_empty);
        empty.setText(R.string.template_download_more);
        empty.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDown();
            }
        });
        RecyclerView rv = $(R.id.rv_data);
        rv.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv.setAdapter(new TemplateWebFragment.TemplateAdapter(mList,
                info -> TemplateWebFragment.loadTemplate(requireActivity(), info.getLocalPath())));
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty.
        File[] dirs = PathUtils.getTemplateDir().listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                TemplateInfo info = new TemplateInfo();
                // Folders whose info does not read are skipped.
                if (info.readInfo(dir.getPath())) {
                    TemplateBase base = info.getBase();
                    File cover = new File(dir, base.mCover);
                    // A cover that exists as a file in the folder is used by its path; otherwise
                    // the stored value is passed to the adapter unchanged.
                    TemplateShowInfo show = new TemplateShowInfo(dir.getName(), base.mName, base.mDescription, null,
                            cover.isFile() ? cover.getPath() : base.mCover, base.mVideo, null, null);
                    // This local path is what a tap opens.
                    show.setLocalPath(dir.getPath());
                    mList.add(show);
                }
            }
        }
        empty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        // Called synchronously at the end of the scan, after the list and the empty label are
        // final.
        if (mListener != null) {
            mListener.onComplete();
        }
    }

    @Override
    public int onBackPressed() {
        return -1;
    }
}
