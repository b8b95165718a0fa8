/*
 * Opens a one-field dialog to change the wording of three kinds of text. Each entry point hands
 * edit() the current text, an optional hint and a callback that stores the new text. On "sure" the
 * callback runs first and the preview is redrawn after it. Cancel only closes the dialog.
 */
package com.pelvovik.model.template;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alvaza.VirtualVideoView;
import com.pelvovik.R;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;

/**
 * Edits the words of a template's text: an input with the text (its hint when empty); "sure" puts
 * the new words on the text and redraws the preview.
 */
public class EditWordHandler {
    /** The preview the texts are on, and where the player is (ms). */
    public interface OnWordListener {
        FrameLayout getContainer();

        VirtualVideoView getEditor();

        int getPosition();
    }

    private final Context mContext;
    private final OnWordListener mListener;

    /**
     * The root view is not stored.
     */
    public EditWordHandler(Context context, View root, OnWordListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void editWordExt(WordInfoExt info) {
        if (info != null) {
            edit(info.getText(), info.getHintText(), text -> {
                info.setText(text);
                // refresh(false) redraws without measuring the text again.
                info.refresh(false);
            });
        }
    }

    public void editWordTemplate(WordTemplateInfo info) {
        if (info != null) {
            edit(info.getText(), info.getHintText(), text -> {
                info.setText(text);
                // Calls the plain refresh, so the box keeps its width and is not refit by
                // refreshMeasuring.
                info.refresh();
            });
        }
    }

    public void editWord(WordInfo info) {
        if (info != null) {
            // Plain words have no hint, and no refresh is done here; only the editor redraw in
            // edit() follows.
            edit(info.getInputText(), null, info::setInputText);
        }
    }

    private interface OnText {
        void onText(String text);
    }

    private void edit(String text, String hint, OnText onText) {
        EditText input = new EditText(mContext);
        input.setId(R.id.et_word);
        input.setText(text);
        input.setHint(hint);
        new AlertDialog.Builder(mContext)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    // An emptied field passes "", never null.
                    onText.onText(input.getText().toString());
                    // The editor is fetched from the listener at click time, so it is whichever
                    // editor the listener holds then; it redraws after the text is stored.
                    mListener.getEditor().refresh();
                })
                .show();
    }
}
