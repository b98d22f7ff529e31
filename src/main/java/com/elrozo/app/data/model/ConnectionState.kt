package com.elrozo.app.data.model

/** State of the socket to the server; LOGGED_IN once the linked Zalo account is signed in, KICKED when another device took the session. */
enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED, LOGGED_IN, KICKED }
