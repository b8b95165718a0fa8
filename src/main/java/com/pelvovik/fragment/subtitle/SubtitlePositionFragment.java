/*
 * Provides buttons that place or nudge a subtitle and forwards the clicks to PositionListener.
 * Nine alignment buttons pass their view id through onChangePosition, and the caller can hand that
 * id to getFixCenter to get the aligned rectangle. Four move buttons send a 0.01 step along one
 * axis through onMove. getFixCenter works in normalized coordinates, treating the frame as 0 to 1
 * on each axis and keeping the rectangle's width and height.
 */
package com.pelvovik.fragment.subtitle;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;

public class SubtitlePositionFragment extends BaseFragment
{
    private PositionListener mListener;
    private boolean    isPad = false;
    /**
     * Called from onCreateView after mRoot is inflated; it attaches the nine alignment buttons and
     * the four move buttons to their shared listeners.
     */
    private void init(){
        $(R.id.btn_left_top).setOnClickListener(mAlignedListener);
        $(R.id.btn_right_top).setOnClickListener(mAlignedListener);
        $(R.id.btn_left_bottom).setOnClickListener(mAlignedListener);
        $(R.id.btn_right_bottom).setOnClickListener(mAlignedListener);
        $(R.id.btn_center_top).setOnClickListener(mAlignedListener);
        $(R.id.btn_center_bottom).setOnClickListener(mAlignedListener);
        $(R.id.btn_left_center).setOnClickListener(mAlignedListener);
        $(R.id.btn_right_center).setOnClickListener(mAlignedListener);
        $(R.id.btn_center).setOnClickListener(mAlignedListener);

        $(R.id.btn_move_top).setOnClickListener(mMoveListener);
        $(R.id.btn_move_bottom).setOnClickListener(mMoveListener);
        $(R.id.btn_move_left).setOnClickListener(mMoveListener);
        $(R.id.btn_move_right).setOnClickListener(mMoveListener);
    }

    /**
     * Forwards the clicked view's id unchanged; the receiver decides the placement, for example
     * through getFixCenter.
     */
    private final View.OnClickListener mAlignedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(mListener!=null){
                mListener.onChangePosition(view.getId());
            }
        }
    };

    /**
     * Each step is 0.01 in normalized units, with negative x meaning left and negative y meaning
     * up. For example, btn_move_top sends onMove(0, -0.01).
     */
    private final View.OnClickListener mMoveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(mListener!=null){
                if(view.getId() == R.id.btn_move_left){
                    mListener.onMove(-0.01f,0);
                }else if(view.getId() == R.id.btn_move_right){
                    mListener.onMove(0.01f,0);
                }else if(view.getId() == R.id.btn_move_top){
                    mListener.onMove(0,-0.01f);
                }else if(view.getId() == R.id.btn_move_bottom){
                    mListener.onMove(0,0.01f);
                }
            }
        }
    };

    public static SubtitlePositionFragment newInstance() {
        SubtitlePositionFragment fragment = new SubtitlePositionFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The assignment inside the condition records pad mode and picks the matching layout.
        if (isPad = SdkEntry.getSdkService().getUIConfig().isPad()) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_subtitle_position, container,false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_subtitle_position, container,false);
        }
        init();
        return mRoot;
    }

    /**
     * 获取对齐位置
     * @param rectF
     * @param viewId    R.id...
     * @return  返回统一的位置
     */
    public RectF getFixCenter(RectF rectF,int viewId){
        // Only the width and height of rectF are used; the result keeps that size, snapped to an
        // edge or the center of the 0 to 1 frame. For example, width 0.4 and height 0.2 with
        // btn_center_bottom give left 0.3, top 0.8, right 0.7, bottom 1.
        RectF newRecf = new RectF();
        if(viewId == R.id.btn_left_top){
            newRecf.set(0,0,rectF.width(),rectF.height());
        }else if(viewId == R.id.btn_right_top){
            newRecf.set(1-rectF.width(),0,1,rectF.height());
        }else if(viewId == R.id.btn_left_bottom){
            newRecf.set(0,1-rectF.height(),rectF.width(),1);
        }else if(viewId == R.id.btn_right_bottom){
            newRecf.set(1-rectF.width(),1-rectF.height(),1,1);
        }else if(viewId == R.id.btn_center_bottom){
            newRecf.set(0.5f-rectF.width()/2f,1-rectF.height(),0.5f+rectF.width()/2f,1);
        }else if(viewId == R.id.btn_center_top){
            newRecf.set(0.5f-rectF.width()/2f,0,0.5f+rectF.width()/2f,rectF.height());
        }else if(viewId == R.id.btn_left_center){
            newRecf.set(0,0.5f-rectF.height()/2f,rectF.width(),0.5f+rectF.height()/2f);
        }else if(viewId == R.id.btn_right_center){
            newRecf.set(1-rectF.width(),0.5f-rectF.height()/2f,1,0.5f+rectF.height()/2f);
        }else if(viewId == R.id.btn_center){
            newRecf.set(0.5f-rectF.width()/2f,0.5f-rectF.height()/2f,0.5f+rectF.width()/2f,0.5f+rectF.height()/2f);
        }else{
            // For an id that is not an alignment button, the same rectF object is returned rather
            // than a new rectangle.
            newRecf = rectF;
        }
        return newRecf;
    }

    public void setListener(PositionListener listener){
        this.mListener = listener;
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    /**
     * onChangePosition receives an alignment button's view id; onMove receives a normalized offset
     * of ±0.01 on one axis.
     */
    public interface PositionListener{
        void onChangePosition(int viewId);
        void onMove(float tx,float ty);
    }
}
