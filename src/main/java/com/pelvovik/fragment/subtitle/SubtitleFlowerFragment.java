/*
 * Shows a grid of flower text styles with a "none" entry placed at index 0, and reports taps
 * through FlowerListener. onCreateView inflates the layout and calls init, which binds the views,
 * builds the grid and requests the list through SortModelEx. onData fills the adapter and
 * reapplies the remembered selection through setCheck. setCheck works before or after the data
 * arrives: it always stores the flower in mFlower, but updates the grid only when the adapter and
 * list exist. The loading view's retry repeats the same request.
 */
package com.pelvovik.fragment.subtitle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.FlowerAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.flower.Flower;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SubtitleFlowerFragment extends BaseFragment
{
    private static final String PARAM_TYPE_URL = "param_typeUrl";
    private static final String PARAM_SUB_URL = "param_subUrl";

    private RecyclerView mRvFlower;

    private String mTypeUrl;
    private String mDataUrl;

    private FlowerAdapter mFlowerAdapter;
    private SortModelEx mSortModel;
    private CustomLoadingView mLoadingView;
    private boolean    isPad = false;
    /**
     * Grid column count, set to 4 in onCreateView for both layouts; it must be set before init
     * builds the GridLayoutManager.
     */
    private int count = 4;
    private FlowerListener mFlowerListener;
    //选中的花字
    private Flower mFlower;

    /**
     * 初始化
     */
    private void init() {
        mRvFlower = (RecyclerView) $(R.id.rv_flower_text);
        mLoadingView = (CustomLoadingView) $(R.id.loading);

        Context context = getContext();
        // getContext can be null when the fragment is not attached, so the background is set only
        // when a context exists.
        if (context != null) {
            mLoadingView.setBackground(ContextCompat.getColor(context, R.color.fragment_bg));
        }

        mLoadingView.setHideCancel(true);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                // The retry repeats the initial request with the same "0" argument. It returns
                // false if the model has not been created yet.
                if (mSortModel != null) {
                    mSortModel.getFlower("0");
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onCancel() {
            }
        });

        mRvFlower.setLayoutManager(new GridLayoutManager(mContext, count, GridLayoutManager.VERTICAL, false));
        mFlowerAdapter = new FlowerAdapter(mContext, Glide.with(this));
        mRvFlower.setAdapter(mFlowerAdapter);
        mFlowerAdapter.setOnItemClickListener((position, data) ->{dispatchFlowerSelect(position,data);});

        // Here the second argument is null and mTypeUrl goes in the fourth slot; results arrive
        // through DataCallBack.
        mSortModel = new SortModelEx(context, null, mDataUrl, mTypeUrl, new SortModel.DataCallBack() { //实现解析的回调
            @Override
            public void onData(List data, String etag) {
                if (data != null) {
                    ArrayList<Flower> newDatas = new ArrayList<Flower>();
                    // Index 0 stands for "no flower": dispatchFlowerSelect maps position 0 to
                    // null, and setCheck(null) selects index 0.
                    newDatas.add(new Flower(R.drawable.none_gray));
                    // The list items are cast to Flower without a check.
                    newDatas.addAll((Collection<? extends Flower>) data);

                    mFlowerAdapter.addAll(newDatas,0);
                    mLoadingView.setVisibility(View.GONE);
                    // Reapplies any selection passed to setCheck before the list loaded.
                    setCheck(mFlower);
                } else {
                    mLoadingView.loadError();
                }
            }

            @Override
            public void onFailed(String msg) {
                mLoadingView.loadError(msg);
            }
        });
        mSortModel.getFlower("0");
    }

    private void dispatchFlowerSelect(int pos,Object o) {
        // mFlowerListener is used without a null check, so setListener must be called before the
        // first tap.
        if (pos == 0) {
            mFlowerListener.onSelect(null);
        } else {
            mFlowerListener.onSelect((Flower) o);
        }
    }

    /**
     * The URLs travel through the fragment arguments and are read back in onAttach.
     */
    public static SubtitleFlowerFragment newInstance(String typeUrl, String subUrl) {
        SubtitleFlowerFragment fragment = new SubtitleFlowerFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TYPE_URL, typeUrl);
        args.putString(PARAM_SUB_URL, subUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            mTypeUrl = args.getString(PARAM_TYPE_URL);
            mDataUrl = args.getString(PARAM_SUB_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The assignment inside the condition records pad mode and picks the layout; the column
        // count is the same for both.
        if (isPad = SdkEntry.getSdkService().getUIConfig().isPad()) {
            count = 4;
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_subtitle_flower, container, false);
        } else {
            count = 4;
            mRoot = inflater.inflate(R.layout.fragment_edit_subtitle_flower, container, false);
        }
        init();
        return mRoot;
    }

    public void setCheck(Flower flower) {
        mFlower = flower;
        // Before onCreateView or init, the flower is only remembered; onData applies it once the
        // list loads.
        if (mFlowerAdapter == null || mRvFlower == null) {
            return;
        }
        if (flower == null) {
            mFlowerAdapter.setIndex(0);
        } else {
            mFlowerAdapter.setCheckItem(flower.getId());
        }
        // Scrolls so that whichever item ended up checked is visible.
        mRvFlower.scrollToPosition(mFlowerAdapter.getChecked());
    }

    public void setListener(FlowerListener listener) {
        this.mFlowerListener = listener;
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    public interface FlowerListener {
        void onSelect(Flower flower);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only if onCreateView ran, hence the null check before closeDown.
        if (mFlowerAdapter != null) {
            mFlowerAdapter.closeDown();
        }
    }

}
