/*
 * Edit panel marked deprecated that inflates the pad or phone alpha layout, titles it with the
 * sound-effects string, and exits through its sure button, which reports onSure(false) to the
 * host.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;

/**
 * alpha demo
 */
@Deprecated
public class TestFragment extends BaseFragment {

    private VideoHandlerListener mListener;
    private boolean isPad = false;


    public static TestFragment newInstance() {
        TestFragment f = new TestFragment();
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener or this cast throws.
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }


    @Override
    public void switchScene() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Here isPad only chooses which layout is inflated.
        if (isPad = SdkEntry.getSdkService().getUIConfig().isPad())
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_alpha, container, false);
        else
            mRoot = inflater.inflate(R.layout.fragment_edit_alpha, container, false);
        $(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_sound_effects);

        return mRoot;
    }


}
