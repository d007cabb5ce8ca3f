package com.etebarian.meowbottomnavigaion.utils

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode

/**
 * The home screen's bottom tab bar. Its icons are plain placeholder shapes that say nothing alone,
 * so each tab keeps its title under its icon whatever label mode is asked for.
 */
class MorphBottomNavigationViewM @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.bottomNavigationStyle
) : BottomNavigationView(context, attrs, defStyleAttr) {

    override fun setLabelVisibilityMode(labelVisibilityMode: Int) {
        super.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED)
    }
}
