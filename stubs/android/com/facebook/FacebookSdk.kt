// Stand-in for the Facebook SDK (com.facebook.FacebookSdk), which can't be had here: there is no
// Facebook app behind this build, so no app id, no SDK version and no automatic event logging.
package com.facebook

import android.annotation.SuppressLint
import android.app.ActivityThread
import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object FacebookSdk {

    private val backgroundExecutor: Executor by lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    fun getAutoLogAppEventsEnabled(): Boolean = false

    @JvmStatic
    fun getApplicationId(): String = ""

    @JvmStatic
    fun getSdkVersion(): String = ""

    @SuppressLint("PrivateApi")
    @JvmStatic
    fun getApplicationContext(): Context = ActivityThread.currentApplication()

    @JvmStatic
    fun getExecutor(): Executor = backgroundExecutor
}
