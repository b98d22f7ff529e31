/*
 * Hosts the Compose content and passes itself in. getAppRepository reads the lazily built
 * repository through ElrozoApplication, so it throws if the application is another class.
 */
package com.elrozo.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import R.AppRepository
import app.ui.MainActivityContentLambda

class MainActivity : ComponentActivity() {
    fun getAppRepository(): AppRepository = (application as ElrozoApplication).appRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MainActivityContentLambda(1, this)() }
    }
}
