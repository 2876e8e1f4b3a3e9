/*
 * Adapts TextWatcher to one lambda that receives the new text as a String on every change, or null
 * when there is none.
 */
package com.tordelio.modules.tools

import android.text.Editable
import android.text.TextWatcher

class OnTextChanged(val listener: (text: String?) -> Unit) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        listener(s?.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
