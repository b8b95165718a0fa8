/*
 * Data binding adapters for EditText: inserting text at the cursor, attaching a text watcher,
 * switching the field to single-line search input with an editor-action listener, and moving the
 * cursor to the end. Each adapter runs on its own whenever its bound attribute changes.
 */
package com.welvira.aicut.bindingadapter

import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.BindingAdapter

/**
 *编辑框
 */
class EditTextBindingAdapter {

    companion object {
        @JvmStatic
        @BindingAdapter("editTextInsertData")
        fun editInster(editText: EditText, data: String?) {
            if (data == null) return
            // selectionStart is the cursor position; when a range is selected the text goes in at
            // its start and the selected text is kept.
            val selection = editText.selectionStart
            editText.text.insert(selection, data)
        }

        @JvmStatic
        @BindingAdapter("editTextAddListener")
        fun setEditListener(editText: EditText, textWatcher: TextWatcher) {
            editText.addTextChangedListener(textWatcher)
        }

        /**
         * 是否打开键盘 监听
         */
        @JvmStatic
        @BindingAdapter("inputKeyboard", "inputKeyListener")
        fun setEditTextKeyBoard(
            editText: EditText,
            showKeyBoard: Boolean,
            listener: TextView.OnEditorActionListener
        ) {
            // False does nothing, so focus, IME action and listener set earlier stay in place.
            if (showKeyBoard) {
                editText.requestFocus()
                editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
                editText.setSingleLine(true)
                editText.setOnEditorActionListener(listener)
            }
        }


        @JvmStatic
        @BindingAdapter("editTextSelection")
        fun setEditSelection(editText: EditText, selection: Boolean) {
            // Puts the cursor after the last character, e.g. text of length 5 gives selection 5.
            if (selection) editText.setSelection(editText.text.toString().length)
        }
    }
}
