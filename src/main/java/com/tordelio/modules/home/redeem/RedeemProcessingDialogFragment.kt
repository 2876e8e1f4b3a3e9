/*
 * Shows a modal dialog whose only control is a cancel button that dismisses it. onCreateView
 * inflates the binding and wires that button. onStart, which runs once the dialog exists, gives
 * its window a background drawable and stops taps outside the dialog from closing it.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tordelio.R
import com.tordelio.databinding.FragmentRedeemProcessingDialogBinding

class RedeemProcessingDialogFragment : DialogFragment() {

    private var binding: FragmentRedeemProcessingDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRedeemProcessingDialogBinding.inflate(inflater, container, false)

        binding?.dialogButtonCancel?.setOnClickListener {
            dismiss()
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
            // Only outside taps are blocked here; setCancelable is left as it is, so the back key
            // can still cancel the dialog.
            setCanceledOnTouchOutside(false)
        }
    }
}
