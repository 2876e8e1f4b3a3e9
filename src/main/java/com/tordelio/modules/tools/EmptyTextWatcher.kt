package com.tordelio.modules.tools

import android.text.Editable
import android.text.TextWatcher

/**
 * Tells on every change whether the text is now empty.
 */
class EmptyTextWatcher(val onChange: (isEmpty: Boolean) -> Unit) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onChange(s.isNullOrEmpty())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
