package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

const val OPPONENT_USER_NAME = "OPPONENT_USER_NAME"
const val OPPONENT_USER_ID = "OPPONENT_USER_ID"
const val OPPONENT_USER_IMAGE = "OPPONENT_USER_IMAGE"
const val EXTRA_DIALOG_ID_STR = "dialogIdStr"
const val EXTRA_DIALOG_ID = "dialogId"
const val EXTRA_QB_USERS = "qb_users"
const val EXTRA_IS_NEW_DIALOG = "isNewDialog"
const val IS_IN_BACKGROUND = "is_in_background"
const val REQUEST_CODE_SELECT_PEOPLE = 752
const val PERMISSION_VIDEO = 1006
const val PERMISSION_MAP_CODE = 1010
const val PERMISSION_CODE_SAVE = 1151

const val ORDER_RULE = "order"
internal var REQUEST_ACTION_DATE_SETTINGS_PERMISSION = 4
internal var REQUEST_WRITE_SETTINGS_PERMISSION = 3

/**
 * Descending sort on the string field created_at, sent under the ORDER_RULE key.
 */
const val ORDER_VALUE = "desc string created_at"
/**
 * Same sort as above, but on updated_at.
 */
const val ORDER_VALUE_UPDATED_AT = "desc string updated_at"
const val PROPERTY_FORWARD_USER_NAME = "origin_sender_name"
/**
 * Milliseconds, so 10000 is 10 seconds.
 */
const val TYPING_STATUS_DELAY: Long = 10000
/**
 * Only one attachment per message.
 */
const val MAX_ATTACHMENTS_COUNT = 1
/**
 * Upper limit on characters in one message.
 */
const val  MAX_MESSAGE_SYMBOLS_LENGTH = 1000

const val SCHEME_FILE = "file"
const val SCHEME_CONTENT_GOOGLE = "content://com.google.android"
const val SCHEME_CONTENT = "content"

private const val PERMISSIONS_FOR_SAVE_FILE_IMAGE_REQUEST = 1010
private const val REQUEST_CODE_ATTACHMENT = 721
