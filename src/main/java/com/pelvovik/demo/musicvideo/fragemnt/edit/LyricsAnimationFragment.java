/*
 * Passes its title resource to EmptyPanelFragment, which builds the whole view; newInstance just
 * calls the no-argument constructor.
 */
package com.pelvovik.demo.musicvideo.fragemnt.edit;

import com.pelvovik.R;

/** The music video's panel of that name: its host gives it nothing to edit; its tick closes it. */
public class LyricsAnimationFragment extends EmptyPanelFragment {
    public LyricsAnimationFragment() {
        super(R.string.music_video_lyrics_animation);
    }

    public static LyricsAnimationFragment newInstance() {
        return new LyricsAnimationFragment();
    }
}
