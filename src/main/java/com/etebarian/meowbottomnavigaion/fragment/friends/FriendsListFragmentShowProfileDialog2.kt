package com.etebarian.meowbottomnavigaion.fragment.friends

import io.reactivex.functions.Consumer

/**
 * Consumer that ignores every value it receives.
 */
internal object FriendsListFragmentShowProfileDialog2 : Consumer<Any> {
    override fun accept(obj: Any) {
    }
}
