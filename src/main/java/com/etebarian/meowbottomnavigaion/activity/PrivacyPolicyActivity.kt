/*
 * Shows the privacy policy page in a WebView under a darkened status bar, with a back icon that
 * simply closes the screen.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.Utils

class PrivacyPolicyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)

        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)

        val iVBack = findViewById<ImageView>(R.id.iv_Back)
        iVBack.setOnClickListener { finish() }

        val loadWeb = findViewById<WebView>(R.id.web_contact_us)
        // The address comes from a shared constant, so pointing at a different policy page means
        // editing ConstantData, not this screen.
        loadWeb.loadUrl(ConstantData.PRIVACY_POLICY_URL)
    }
}
