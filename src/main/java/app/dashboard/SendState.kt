package app.dashboard

/** State of the NHẬN button: waiting for a tap, sending the reply, or showing it was accepted. */
enum class SendState { SCANNING, SENDING, ACCEPTED }
