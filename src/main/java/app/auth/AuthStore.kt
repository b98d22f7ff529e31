package app.auth

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** DataStore lưu thông tin đăng nhập */
val Context.authStore: DataStore<Preferences> by preferencesDataStore(name = "elrozo_auth")
