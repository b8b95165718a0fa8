/*
 * Shows a four-column grid of aspect-ratio choices and sends the picked ratio to the host through
 * VideoHandlerListener.setAsp on each click. initData fills two parallel lists, icons and names,
 * that the adapter reads by index. Grid position n therefore matches entry n of both lists and
 * branch n in onClickProportion. The confirm button only closes the panel.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.ProportionAdapter;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;

import java.util.ArrayList;

public class ProportionFragment extends BaseFragment {

    /**
     * Icon resources, kept index-aligned with mNmae. Reordering either list needs the same change
     * in the other list and in onClickProportion.
     */
    public ArrayList<Integer> mProportion = new ArrayList<>();
    public ArrayList<Integer> mNmae = new ArrayList<>();
    private RecyclerView mData;
    private ProportionAdapter mProportionAdapter;
    private VideoHandlerListener mListener;

    private void onSureClick(View v) {
        onSure();
    }

    private void initData() {
        // Both lists are cleared first so a re-created view does not append a second copy of the
        // entries.
        mProportion.clear();
        mNmae.clear();
        mProportion.add(R.drawable.crop_original);
        mProportion.add(R.drawable.proportion_916);
        mProportion.add(R.drawable.proportion_34);
        mProportion.add(R.drawable.proportion_1x1);
        mProportion.add(R.drawable.proportion_43);
        mProportion.add(R.drawable.proportion_169);
        mProportion.add(R.drawable.proportion_67);
        mProportion.add(R.drawable.proportion_45);

        mNmae.add(R.string.proportion_ori);
        mNmae.add(R.string.proportion_9x16);
        mNmae.add(R.string.proportion_3x4);
        mNmae.add(R.string.proportion_1x1);
        mNmae.add(R.string.proportion_4x3);
        mNmae.add(R.string.proportion_16x9);
        mNmae.add(R.string.proportion_6x7);
        mNmae.add(R.string.proportion_4x5);
    }

    private void initView() {
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_proportion);
        $(R.id.btnSure).setOnClickListener(v -> onSureClick(v));
        mData = $(R.id.data);
        // Four columns, so the eight entries fill two rows.
        mData.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        mProportionAdapter = new ProportionAdapter(mContext, mProportion, mNmae);
        mData.setAdapter(mProportionAdapter);
        // Each click goes straight to onClickProportion; its boolean result is not used here.
        mProportionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object entity) {
                onClickProportion(position);
            }
        });
    }

    public static ProportionFragment newInstance() {
        return new ProportionFragment();
    }


    private boolean onClickProportion(int position) {
        // Each value is width over height for the ratio listed at that position. For example, 9:16
        // at position 1 gives 9 / 16 = 0.5625, and 4:3 at position 4 gives 1.3333334. Position 0,
        // the first entry, sends 0.
        float asp = 0f;
        if (position == 0) {
            asp = 0;
        } else if (position == 1) {
            asp = 0.5625f;
        } else if (position == 2) {
            asp = 0.75f;
        } else if (position == 3) {
            asp = 1.0f;
        } else if (position == 4) {
            asp = 1.3333334f;
        } else if (position == 5) {
            asp = 1.7777778f;
        } else if (position == 6) {
            asp = 0.85714287f;
        } else if (position == 7) {
            asp = 0.8f;
        } else {
            // Positions beyond the eight entries send nothing and return false.
            return false;
        }
        mListener.setAsp(asp);
        return true;
    }


    private void onSure() {
        // The ratio was already sent on each click, so confirming only closes the panel.
        mListener.onSure(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        // The pad layout is inflated regardless of device type.
        mRoot = inflater.inflate(R.layout.fragment_edit_pad_proportion, container, false);
        // initData must run before initView, because the adapter is built from the two lists.
        initData();
        initView();
        return mRoot;
    }
}
