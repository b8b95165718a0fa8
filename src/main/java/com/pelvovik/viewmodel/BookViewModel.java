/*
 * Holds one LiveData flag, starting false, for whether the book preview is playing. setDraftStatue
 * changes it, and observers of getPlayLiveData follow.
 */
package com.pelvovik.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The book editor's state: whether its preview plays (the play button follows it). */
public class BookViewModel extends ViewModel {
    private final MutableLiveData<Boolean> mPlayLiveData = new MutableLiveData<>(false);

    public LiveData<Boolean> getPlayLiveData() {
        return mPlayLiveData;
    }

    public void setDraftStatue(boolean playing) {
        // LiveData.setValue must be called on the main thread.
        mPlayLiveData.setValue(playing);
    }
}
