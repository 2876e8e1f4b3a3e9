/*
 * Hosts the reset-password screen by setting its layout on creation, with no further logic of its
 * own.
 */
package com.tordelio.modules.authentication.forgot_password

import android.os.Bundle
import com.tordelio.R
import com.tordelio.modules.base.BaseActivity

/**
 * Activity for resetting user password
 *
 */
class ResetPasswordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
    }

}
