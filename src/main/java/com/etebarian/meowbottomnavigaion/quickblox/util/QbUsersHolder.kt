/*
 * Process-wide map from QuickBlox user id to QBUser. Users without an id are skipped, and a user
 * whose id is already present replaces the stored one.
 */
package com.etebarian.meowbottomnavigaion.quickblox.util

import com.quickblox.users.model.QBUser

/**
 * The QuickBlox users met in this process (dialog occupants, chat opponents), by id.
 */
object QbUsersHolder {

    private val usersMap = HashMap<Int, QBUser>()

    fun putUsers(users: List<QBUser>) {
        for (user in users) {
            putUser(user)
        }
    }

    fun putUser(user: QBUser) {
        user.id?.let { usersMap[it] = user }
    }

    fun getUserById(id: Int): QBUser? {
        return usersMap[id]
    }
}
