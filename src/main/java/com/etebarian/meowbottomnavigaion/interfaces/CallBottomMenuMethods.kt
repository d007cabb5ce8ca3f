/*
 * A callback contract with one no-argument method whose behaviour each implementer defines.
 */
package com.etebarian.meowbottomnavigaion.interfaces

interface CallBottomMenuMethods {
    fun callConnectionPage()
}
