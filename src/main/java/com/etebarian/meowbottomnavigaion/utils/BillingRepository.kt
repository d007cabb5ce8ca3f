/*
 * The private constructor is reached only through the companion, which is built from a reference
 * to it.
 */
package com.etebarian.meowbottomnavigaion.utils

import android.app.Application

/**
 * One app-wide holder for the Play Billing side of purchases.
 */
class BillingRepository private constructor(private val application: Application) {

    companion object : SingletonHolder<BillingRepository, Application>(::BillingRepository)
}
