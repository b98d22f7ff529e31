package com.elrozo.app.data.model

/** UNKNOWN until a login, register or logout has settled the session. */
enum class AuthState { UNKNOWN, LOGGED_IN, LOGGED_OUT }
