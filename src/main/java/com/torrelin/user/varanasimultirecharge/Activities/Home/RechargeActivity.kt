/*
 * Displays the operator picked on the previous screen. The oprname and circle extras of the
 * launching intent go straight into two text views, and Glide loads the logo from IMG_URL plus the
 * imgid extra.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo.Companion.IMG_URL
import com.torrelin.user.varanasimultirecharge.R

class RechargeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)

        findViewById<TextView>(R.id.oprname).text = intent.getStringExtra("oprname")
        findViewById<TextView>(R.id.circle).text = intent.getStringExtra("circle")
        // For example, an imgid of airtel requests IMG_URL + "airtel.png".
        Glide.with(this).load(IMG_URL + intent.getStringExtra("imgid") + ".png").into(findViewById<ImageView>(R.id.opr_img))
    }
}
