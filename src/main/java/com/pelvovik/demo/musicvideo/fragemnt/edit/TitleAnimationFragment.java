/*
 * Only supplies its title string to EmptyPanelFragment; the public no-argument constructor lets
 * the system recreate the fragment.
 */
package com.pelvovik.demo.musicvideo.fragemnt.edit;

import com.pelvovik.R;

/** The music video's panel of that name: its host gives it nothing to edit; its tick closes it. */
public class TitleAnimationFragment extends EmptyPanelFragment {
    public TitleAnimationFragment() {
        super(R.string.music_video_title_animation);
    }

    public static TitleAnimationFragment newInstance() {
        return new TitleAnimationFragment();
    }
}
