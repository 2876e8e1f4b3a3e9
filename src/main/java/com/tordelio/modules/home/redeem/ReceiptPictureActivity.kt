/*
 * Shows the activity_receipt_picture layout; ReceiptFragment starts it once both camera-path
 * permissions are granted.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.tordelio.R

class ReceiptPictureActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipt_picture)

    }
}
