/*
 * Shows a dialog saying that a product was not found, with two buttons that report the user's
 * choice to an optional listener: true for add product and false for cancel. Neither button
 * dismisses the dialog, so whoever receives the callback decides what happens next. As with the
 * processing dialog, onStart sets the window background and blocks closing by outside taps once
 * the dialog exists.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tordelio.R
import com.tordelio.databinding.FragmentRedeemProductNotFoundDialogBinding

/**
 * A fragment recreated by the system is built with the no-argument constructor. The listener is
 * then null until it is set again, and both buttons do nothing.
 */
class RedeemProductNotFoundDialogFragment(
    var listener: OnButtonPressedListener? = null
) : DialogFragment() {

    private var binding: FragmentRedeemProductNotFoundDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRedeemProductNotFoundDialogBinding.inflate(inflater, container, false)

        binding?.run {
            // The number 100 fills the format placeholder in scanner_missing_message.
            dialogAddProductText.text =
                getString(R.string.scanner_missing_message, 100)

            dialogButtonAddProduct.setOnClickListener {
                listener?.onButtonPressed(true)
            }

            dialogButtonCancel.setOnClickListener {
                listener?.onButtonPressed(false)
            }
        }

        return binding?.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.run {
            window?.setBackgroundDrawable(
                resources.getDrawable(
                    R.drawable.background_dialog,
                    null
                )
            )
            setCanceledOnTouchOutside(false)
        }
    }

    interface OnButtonPressedListener {
        fun onButtonPressed(addProduct: Boolean)
    }
}
