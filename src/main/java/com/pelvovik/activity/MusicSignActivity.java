/*
 * Opens a screen that loads the picture at the address passed to onSign into its image view, with
 * a back button that closes it.
 */
package com.pelvovik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.pelvovik.R;

/**
 * Shows the cloud music's licence certificate (a picture at the given address).
 */
public class MusicSignActivity extends BaseActivity {
    private static final String EXTRA_URL = "sign_url";

    /**
     * The address travels as an intent extra. Any Context works, since no result is expected.
     */
    public static void onSign(Context context, String url) {
        context.startActivity(new Intent(context, MusicSignActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_sign);
        $(R.id.ivBack).setOnClickListener(v -> finish());
        ImageView image = $(R.id.iv_cover);
        // The address is read straight from the intent, with nothing checked before loading.
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_URL)).into(image);
    }
}
