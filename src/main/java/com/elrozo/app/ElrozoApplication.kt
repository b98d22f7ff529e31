package com.elrozo.app

import android.app.Application
import R.AppRepository
import app.auth.AuthRepository

/** Holds the app-wide repositories; their data stores are the Context extensions authStore and dataStore. */
class ElrozoApplication : Application() {
    val authRepository by lazy { AuthRepository(this) }
    val appRepository by lazy { AppRepository(this) }
}
