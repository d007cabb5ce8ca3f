package com.etebarian.meowbottomnavigaion.quickblox.util

/**
 * File-private, so visible only inside QbDialogHolder.kt.
 */
private const val DEFAULT_MESSAGE_COUNT = 1
