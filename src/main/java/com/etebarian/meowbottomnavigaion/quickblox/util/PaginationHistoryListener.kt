/*
 * Callback contract for asking a listener to fetch more chat history.
 */
package com.etebarian.meowbottomnavigaion.quickblox.util

interface PaginationHistoryListener {
    fun downloadMore()
}
