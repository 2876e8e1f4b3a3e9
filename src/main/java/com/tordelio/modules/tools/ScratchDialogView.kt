/*
 * A non-cancelable dialog that shows scratch_win_dialog and closes only through its Done button.
 * The window is transparent and uses ScratchDialogAnimation.
 */
package com.tordelio.modules.tools

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import com.tordelio.R
import android.widget.Button

class ScratchDialogView(context: Context) : Dialog(context) {
    init {
        // Back presses and touches outside the dialog do not dismiss it.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes?.windowAnimations = R.style.ScratchDialogAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.scratch_win_dialog)

        val btnDone = findViewById<Button>(R.id.done_button)
        btnDone.setOnClickListener { dismiss() }
    }

}
