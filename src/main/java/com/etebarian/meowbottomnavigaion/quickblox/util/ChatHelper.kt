package com.etebarian.meowbottomnavigaion.quickblox.util

/**
 * Dialogs per page; any dialog count up to 100000 fits in a single page.
 */
const val DIALOGS_PER_PAGE = 100000
const val TOTAL_PAGES_BUNDLE_PARAM = "total_pages"
const val CURRENT_PAGE_BUNDLE_PARAM = "current_page"
private const val CHAT_HISTORY_ITEMS_SORT_FIELD = "date_sent"

const val USERS_PER_PAGE = 100
