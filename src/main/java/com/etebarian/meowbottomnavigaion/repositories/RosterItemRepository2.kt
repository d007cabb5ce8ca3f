/*
 * Holds a Context; the companion, built on SingletonHolder from the constructor reference,
 * supplies the shared instance.
 */
package com.etebarian.meowbottomnavigaion.repositories

import android.content.Context
import com.etebarian.meowbottomnavigaion.utils.SingletonHolder

class RosterItemRepository2(val mContext: Context) {


    companion object : SingletonHolder<RosterItemRepository2, Context>(::RosterItemRepository2)
}
