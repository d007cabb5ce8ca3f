/*
 * Implements the feature adapter's item click callback, and clicks at any position do nothing.
 */
package com.etebarian.meowbottomnavigaion.fragment

import com.etebarian.meowbottomnavigaion.adapter.BuyFeatureListHomeAdapter

internal class MemberShipFeatureItemClickListener : BuyFeatureListHomeAdapter.onItemClickListener {
    override fun onClickListener(position: Int) {
    }

}
