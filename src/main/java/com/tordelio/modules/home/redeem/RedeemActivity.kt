/*
 * Hosts the redeem screens by inflating activity_redeem after BaseActivity's own onCreate setup.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import com.tordelio.R
import com.tordelio.modules.base.BaseActivity

class RedeemActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redeem)
    }

}
