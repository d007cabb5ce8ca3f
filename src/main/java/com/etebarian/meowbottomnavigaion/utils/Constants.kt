/*
 * Two integer codes, compile-time constants, that callers compare with the statusCode of a reply.
 */
package com.etebarian.meowbottomnavigaion.utils

/**
 * Status codes in the statusCode field of the backend's chat-communication replies.
 */
object Constants {
    const val STATUS_CODE_200 = 200

    /** No credits left for the feature. */
    const val STATUS_CODE_402 = 402
}
