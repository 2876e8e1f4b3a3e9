/*
 * Shows the cart submission layout; its back-press override has an empty body and doesn't call the
 * superclass.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle

import com.tordelio.R
import com.tordelio.modules.base.BaseActivity

class SubmitCartActivity : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_submit_cart)
	}

	// Back navigation is disabled on this screen.
	override fun onBackPressed() {
	}
}
