/*
 * App-wide table of keys, codes and limits that other code compares with backend replies, stores
 * in preferences or puts in intents, plus a few mutable flags shared by screens. Even numeric
 * values, such as the success codes, the like codes and the limits, are strings, so they match
 * text, not numbers.
 */
package com.etebarian.meowbottomnavigaion.utils

import android.Manifest

/**
 * Keys and values shared by the whole app. Every member is a plain val or var of the companion,
 * so Kotlin reads ConstantData.X and Java reads ConstantData.Companion.getX().
 */
class ConstantData {

    /**
     * What a chat action asks the common-function check for.
     */
    enum class ChatMessageClickType {
        /**
         * The only constant, so this type can name nothing but a video action.
         */
        VIDEO
    }

    companion object {

        /**
         * The app backend. Retrofit needs the trailing '/'. The system property points it at
         * another host, e.g. the local backend replacement.
         */
        val LIVE_BASE_URL: String = System.getProperty("backend.url", "http://localhost:8099/")
        /**
         * Paths are appended to the base as is, which is why the base needs its trailing '/';
         * without it, contact_us would be glued onto the base's last segment.
         */
        val CONTACT_US_URL = LIVE_BASE_URL + "contact_us"
        val PRIVACY_POLICY_URL = LIVE_BASE_URL + "privacy_policy"

        // Codes in the "success" field of the backend's replies
        val KEY_FAIL = "0"
        val KEY_SUCCESS = "1"
        val KEY_TWO_SUCCESS = "2"
        val KEY_ANY_SUCCESS = "3"
        val VERFICATION_UNDONE = "4"
        val KEY_UPDATE_ALERT = "6"

        // A membership feature whose toUse equals this is in use
        val MEMBERSHIP_TO_USE_FEATURE = "1"

        // Values sent to or compared with the backend
        val KEY_USER_NORMAL = "normal"
        val KEY_USER_FB = "facebook"
        val KEY_USER_GPLUS = "google"
        val KEY_USER = "user"
        val KEY_STRIPE = "stripe"
        /**
         * Like and reject go out as "1" and "2". Super like is PARAM_KEY_SUPER_LIKE, "3", near the
         * end, while PARAM_KEY_STR_SUPER_LIKE is the word form.
         */
        val PARAM_KEY_LIKE = "1"
        val PARAM_KEY_REJECT = "2"
        val PARAM_KEY_MATCH = "match"
        val PARAM_KEY_STR_SUPER_LIKE = "superlike"
        /**
         * Page size for paged requests; the live-stream pair asks for 20 items starting at offset
         * 0.
         */
        val PARAM_KEY_LIMIT = "20"
        val LIVE_STREAM_LIMIT = "20"
        val LIVE_STREAM_OFFSET = "0"
        val KEY_SYNC_CONTACT = "sync"
        val KEY_LOCAL_CONTACT = "local"
        /**
         * Kinds of preference field; a field's type string is matched against these.
         */
        val KEY_PREF_TYPE_TEXT = "text"
        val KEY_PREF_TYPE_RADIO = "radio"
        val KEY_PREF_TYPE_SPINNER = "spinner"
        val KEY_PREF_TYPE_RATING = "rating"
        val KEY_PREF_TYPE_MULTI_SELECT = "multiselect"

        // QuickBlox
        val KEY_QBUSER_BLOCK_LIST = "block_list"
        val KEY_QBUSER_MSG_LOCATION = "location"
        /**
         * Camera and microphone, kept in one array so they can be requested together.
         */
        val QB_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        // Play Billing products: the membership plans and the add-ons
        val skuList = listOf("gold_monthly", "platinum_monthly", "superlikes_5", "superlikes_15")

        // Preference keys
        val KEY_PREF_ID = "KEY_PREF_ID"
        val KEY_PREF_NAME = "KEY_PREF_NAME"
        val KEY_PREF_EMAIL = "KEY_PREF_EMAIL"
        val KEY_PREF_PHONE_NO = "KEY_PREF_PHONE_NO"
        val KEY_PREF_SOCIAL_ID = "KEY_PREF_SOCIAL_ID"
        val KEY_PREF_USER_TYPE = "KEY_PREF_USER_TYPE"
        val KEY_PREF_LOGIN_TYPE = "KEY_PREF_LOGIN_TYPE"
        val KEY_PREF_IMG_PATH = "KEY_PREF_IMG_PATH"
        val KEY_PREF_VIDEO_PATH = "KEY_PREF_VIDEO_PATH"
        val KEY_PREF_LOCATION = "KEY_PREF_LOCATION"
        val KEY_PREF_PARTNER_AGE_GROUP = "KEY_PREF_PARTNER_AGE_GROUP"
        val KEY_PREF_TOKEN = "KEY_PREF_TOKEN"
        val KEY_PREF_XMPP = "KEY_PREF_XMPP"
        val KEY_PREF_BACK_RESTORE = "KEY_PREF_BACK_RESTORE"
        val KEY_LAN_ID = "KEY_LAN_ID"
        val KEY_LAN_CODE = "KEY_LAN_CODE"
        val KEY_LAN_CODE_FIRST_TIME = "KEY_LAN_CODE_FIRST_TIME"
        val KEY_FROM_SOCIAL_MEDIA = "KEY_FROM_SOCIAL_MEDIA"
        val KEY_STREAM = "KEY_STREAM"
        val KEY_CHAT_URL = "KEY_CHAT_URL"
        val KEY_CHAT_PORT_NO = "KEY_CHAT_PORT_NO"
        val KEY_SAVE_QB_USER = "KEY_SAVE_QB_USER"
        val KEY_QB_USER_PASS = "KEY_QB_USER_PASS"
        /**
         * Holds the push subscription id written by subscribeToPushNotifications.
         */
        val KEY_QB_SUBSCRIPTION_ID = "KEY_QB_SUBSCRIPTION_ID"
        val KEY_CHAT_COMMUNICATION_MEMBERSHIP = "KEY_CHAT_COMMUNICATION_MEMBERSHIP"
        val KEY_INTRO_VIDEO_MEMBERSHIP = "KEY_INTRO_VIDEO_MEMBERSHIP"
        val KEY_PROFILE_VIEW_ROLLING = "KEY_PROFILE_VIEW_ROLLING"
        val KEY_SUPER_LIKE_CLOUDY = "KEY_SUPER_LIKE_CLOUDY"
        val KEY_VIDEO_CHAT_MEMBER_SHIP = "KEY_VIDEO_CHAT_MEMBER_SHIP"
        val KEY_SUPERLIKE_REMAINING_CREDIT = "KEY_SUPERLIKE_REMAINING_CREDIT"
        val KEY_SUPERLIKE_REMAINING_CREDIT_STORED = "KEY_SUPERLIKE_REMAINING_CREDIT_STORED"
        val KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT = "KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT"
        val KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED = "KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED"
        val KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID = "KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID"
        val KEY_SEND_PICTURE_CHAT_FEATURE_ID = "KEY_SEND_PICTURE_CHAT_FEATURE_ID"
        val KEY_LIVE_STREAMING = "KEY_LIVE_STREAMING"
        val KEY_LIVE_STREAM_SECONDS = "KEY_LIVE_STREAM_SECONDS"
        val KEY_BROADCAST_ID = "KEY_BROADCAST_ID"
        val KEY_BROADCASTER = "KEY_BROADCASTER"
        val KEY_MINUTES_DEDUCTION_REMAIN = "KEY_MINUTES_DEDUCTION_REMAIN"
        val KEY_IS_TIMER_STARTED = "KEY_IS_TIMER_STARTED"
        val KEY_CONSUME_BROADCASTER_ID = "KEY_CONSUME_BROADCASTER_ID"
        val KEY_IS_CALLING_CONSUME_FEATURE = "KEY_IS_CALLING_CONSUME_FEATURE"
        val KEY_CALLING_CONSUME_FEATURE_USER_ID = "KEY_CALLING_CONSUME_FEATURE_USER_ID"

        // Intent and bundle extras
        val INTENT_DATA = "INTENT_DATA"
        val INTENT_LIKE_ACTIVITY = "INTENT_LIKE_ACTIVITY"
        val INTENT_SHOW_PREMIUM_PLANS_ACTIVITY = "INTENT_SHOW_PREMIUM_PLANS_ACTIVITY"
        val INTENT_VIEWERS = "INTENT_VIEWERS"
        val INTENT_INTRO_CAPTURE_VIDEO_TIME = "INTENT_INTRO_CAPTURE_VIDEO_TIME"
        val INTENT_MEMBERSHIP_GPS_MILES = "INTENT_MEMBERSHIP_GPS_MILES"
        val KEY_FROM_PROFILE = "KEY_FROM_PROFILE"
        val KEY_MATCH_MODEL = "KEY_MATCH_MODEL"
        val KEY_SECONDS_BRODACSTE = "KEY_SECONDS_BRODACSTE"
        val API_RESPONSE = "API_RESPONSE"
        val IS_CHAT_MESSAGE = "IS_CHAT_MESSAGE"
        val IS_CONNECTION = "IS_CONNECTION"
        val IS_STREAMING = "IS_STREAMING"
        val CHANNEL_NAME = "CHANNEL_NAME"
        val CHANNEL_CUSTOM_TYPE = "CHANNEL_CUSTOM_TYPE"
        val SENDER_ID = "SENDER_ID"
        val SENDER_NAME = "SENDER_NAME"
        val SENDER_PROFILE_PIC = "SENDER_PROFILE_PIC"
        val M_BROADCASTER_ID = "M_BROADCASTER_ID"
        val M_MEMBERSHIP_ID = "M_MEMBERSHIP_ID"
        val M_FEATURE_ID = "M_FEATURE_ID"

        // State shared between screens
        var isRosterCreate = false
        var isStopBroadcaster = false
        /**
         * PARAM_KEY_CARD is a Boolean flag, despite the PARAM_KEY_ prefix it shares with string
         * parameters.
         */
        var PARAM_KEY_CARD = false
        /**
         * Empty until some screen sets it.
         */
        var broadcastTime = ""
        /** The one QuickBlox password every app user is signed up, signed in and logged in to chat with. */
        val QB_USER_PASSWORD = "<QB_USER_PASSWORD>"
        val PARAM_KEY_SUPER_LIKE = "3"
        /**
         * Sent as text, like the other codes.
         */
        val APP_TYPE_ID = "1"
    }
}
