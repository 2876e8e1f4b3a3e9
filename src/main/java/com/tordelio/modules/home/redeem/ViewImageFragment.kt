/*
 * Shows one receipt's picture full-screen, with toolbar buttons to go back or delete it.
 * onCreateView copies the Long navigation argument into pictureID. onViewCreated then observes the
 * view model's receipt for that value, loads its image with Glide and wires the buttons. Deleting
 * goes through the view model, and the activity's back handling then leaves the screen.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.viewmodels.ViewImageViewModel
import com.bumptech.glide.Glide

class ViewImageFragment : NavigationFragment() {

    /**
     * Stays 0 until onCreateView runs, so onViewCreated depends on that call order.
     */
    var pictureID: Long = 0

    val viewModel : ViewImageViewModel by viewModels()
    val args : ViewImageFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_view_image, container, false)
        pictureID = args.pictureUriIndex
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. Each emission
        // reloads the image and replaces both click listeners.
        viewModel.getReceipt(pictureID).observe(viewLifecycleOwner){ receipt ->
            // The receipt is gone once the trash deleted it, and the query then emits null.
            receipt ?: return@observe
            Glide.with(view)
                .load(receipt.imageURI)
                .fitCenter()
                .into(view.findViewById<ImageView>(R.id.view_picture_image))

            val toolbar = view.findViewById<View>(R.id.view_picture_toolbar)
            toolbar.findViewById<ImageView>(R.id.view_picture_back).setOnClickListener {
                activity?.onBackPressed()
            }

            toolbar.findViewById<ImageView>(R.id.view_picture_trash).setOnClickListener {
                // Deletes by the id of the emitted receipt, not by pictureID.
                viewModel.deleteReceipt(receipt.id)
                activity?.onBackPressed()
            }
        }
    }
}
