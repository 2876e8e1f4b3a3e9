/*
 * Android activity that copies an optional retry flag from its launching intent into a public
 * field, then shows the authentication layout.
 */
package com.tordelio.modules.authentication

import android.os.Bundle
import com.tordelio.R
import com.tordelio.modules.base.BaseActivity

class AuthenticationActivity: BaseActivity() {

    var canRetryConnection = false

    companion object {
        const val CAN_RETRY = "CAN_RETRY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is absent, the field keeps its default of false.
        if (intent.hasExtra(CAN_RETRY)){
            canRetryConnection = intent.getBooleanExtra(CAN_RETRY,false)
        }
        setContentView(R.layout.activity_authentication)
    }
}
