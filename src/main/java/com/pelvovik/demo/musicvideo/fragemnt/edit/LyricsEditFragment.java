/*
 * Only supplies the add-lyrics title string to EmptyPanelFragment, which inflates the panel and
 * closes it when the tick is tapped.
 */
package com.pelvovik.demo.musicvideo.fragemnt.edit;

import com.pelvovik.R;

/** The music video's panel of that name: its host gives it nothing to edit; its tick closes it. */
public class LyricsEditFragment extends EmptyPanelFragment {
    public LyricsEditFragment() {
        super(R.string.music_video_add_lyrics);
    }

    public static LyricsEditFragment newInstance() {
        return new LyricsEditFragment();
    }
}
