package communicate.core.session

/**
 * A messaging session: where to send messages and the token that is good until [expiresAt]
 * (epoch seconds).
 */
data class CommunicateSessionData(
    val appId: String,
    val targetType: String,
    val messagingUrl: String,
    val deviceId: String,
    val token: String,
    val expiresAt: Long
)
