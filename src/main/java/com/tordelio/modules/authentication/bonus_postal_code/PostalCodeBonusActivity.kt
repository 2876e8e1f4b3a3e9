package com.tordelio.modules.authentication.bonus_postal_code

import android.os.Bundle
import com.tordelio.R
import com.tordelio.modules.base.BaseActivity

/**
 * Activity for setting up user profile.
 *
 */
class PostalCodeBonusActivity : BaseActivity() {

    /**
     * Back is ignored below, so this screen can only be left through its own flow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_postal_bonus)
    }

    // Disable back button
    override fun onBackPressed() = Unit
}
