/*
 * A one-method callback; each implementer decides what dismissDialog does.
 */
package com.etebarian.meowbottomnavigaion.quickblox.util

interface DismissDialogInterface {
    fun dismissDialog()
}
