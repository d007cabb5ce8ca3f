package com.etebarian.meowbottomnavigaion.quickblox.util

/**
 * Notification type codes are strings, so compare them as text, not integers.
 */
const val CREATING_DIALOG = "1"
const val OCCUPANTS_ADDED = "2"
const val OCCUPANT_LEFT = "3"
const val PROPERTY_DIALOG_NAME = "room_name"
const val PROPERTY_DIALOG_TYPE = "type"
const val PROPERTY_OCCUPANTS_IDS = "current_occupant_ids"
const val PROPERTY_NEW_OCCUPANTS_IDS = "new_occupants_ids"
const val PROPERTY_NOTIFICATION_TYPE = "notification_type"
