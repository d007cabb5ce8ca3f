package com.etebarian.meowbottomnavigaion.fragment

import android.view.View

//favorite Dialog Click Listener
object FavoriteDialogClickListener : View.OnClickListener {

    /**
     * Clicks are consumed with no action.
     */
    override fun onClick(v: View?) {
    }
}
