/*
 * Declares three no-argument callbacks; implementers supply all three, and none returns a value.
 */
package com.etebarian.meowbottomnavigaion.interfaces

interface CallTopMenuListener {
    fun callHideShowMenuMethod()
    fun refreshFavoriteFragment()
    fun refreshFullFavoriteFragment()
}
