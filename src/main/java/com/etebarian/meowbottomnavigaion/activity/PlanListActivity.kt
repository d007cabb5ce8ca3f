/*
 * Screen that shows the activity_contact_us layout and, on creation, darkens the status bar with a
 * dark gray color resource; it adds nothing else to BaseActivity.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.os.Bundle
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.utils.Utils

class PlanListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)
    }
}
