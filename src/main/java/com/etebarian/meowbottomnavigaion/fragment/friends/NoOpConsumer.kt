/*
 * One shared instance for RxJava calls that need a consumer but no action.
 */
package com.etebarian.meowbottomnavigaion.fragment.friends

import io.reactivex.functions.Consumer

/**
 * Consumer that ignores every value it receives.
 */
internal object NoOpConsumer : Consumer<Any> {
    override fun accept(obj: Any) {
    }
}
