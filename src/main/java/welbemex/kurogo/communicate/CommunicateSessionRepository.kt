package welbemex.kurogo.communicate

import android.content.SharedPreferences
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.Observable
import com.fasterxml.jackson.databind.ObjectMapper
import communicate.core.session.CommunicateSessionData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import welbemex.kurogo.BR
import welbemex.kurogo.extensions.addSingleUseOnPropertyChangedCallback

/**
 * The [CommunicateSessionRepository] is responsible for storing the [CommunicateSessionData] in a
 * persistent manner. It stores them in [SharedPreferences] using the [KEY_COMMUNICATE_SESSION] key,
 * with the time they were received, and it uses the current time to check for expiration (using
 * [getCurrentTimestampSeconds]).
 */
class CommunicateSessionRepository(private val sharedPreferences: SharedPreferences,
                                   private val getCurrentTimestampSeconds: () -> Long,
                                   private val makeRegisterRequest: () -> Unit) : BaseObservable() {

    @get:Bindable
    val communicateSessionData: CommunicateSessionData?
        get() = sharedPreferences.getString(KEY_COMMUNICATE_SESSION, null)
            ?.run {
                // Time the session was received, to be used with the token_expires value
                val timestampSeconds = sharedPreferences.getLong(KEY_COMMUNICATE_SESSION_RECEIVED_AT, 0)
                // Malformed JSON or a missing field throws here, and runCatching turns that into a
                // null session instead of an exception.
                runCatching {
                    val json = ObjectMapper().readTree(this)
                    
                    // expiresAt adds token_expires to the time the session was received; for
                    // example, 3600 received at 1000 gives 4600.
                    CommunicateSessionData(
                        appId = json["app_id"].asText(),
                        targetType = json["target_type"].asText(),
                        messagingUrl = json["messaging_url"].asText(),
                        deviceId = json["device_id"].asText(),
                        token = json["token"].asText(),
                        // Add the expires seconds to the receive time to get the expiration timestamp
                        expiresAt = json["token_expires"].asLong() + timestampSeconds,
                    )
                }.getOrNull()
            }

    /**
     * Returns the current [CommunicateSessionData] if it has not yet expired. Otherwise it will
     * execute [makeRegisterRequest], wait for the new data to be available and return it.
     */
    suspend fun getCurrentCommunicateSessionData(): CommunicateSessionData? {
        // Fast path if the session has not yet expired
        val current = communicateSessionData
        // A session is used only while strictly before its expiresAt.
        if (current != null && !isExpired(current)) return current
        
        // There is no session or it is expired. Force a refresh and wait for it to be available
        refreshCommunicateSessionData()
        // This can still be null if the newly stored response fails to parse.
        return communicateSessionData
    }

    /**
     * The listener is registered before the request so that a response delivered synchronously is
     * not missed. The call stays suspended until a change is notified.
     */
    private suspend fun refreshCommunicateSessionData() = suspendCoroutine<Unit> { cont ->
        // Set a single use listener that will unblock the continuation when data is refreshed
        addSingleUseOnPropertyChangedCallback( 
            BR.communicateSessionData,
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Unblock the continuation
                    cont.resume(Unit)
                }
            }
        )
        // Make the register request to generate a new channel data token
        makeRegisterRequest.invoke()
    }

    /**
     * The boundary is inclusive, so the session is expired when the current time equals expiresAt.
     */
    fun isExpired(communicateSessionData: CommunicateSessionData)
        = getCurrentTimestampSeconds.invoke() >= communicateSessionData.expiresAt
    
    /**
     * Persists the received [jsonResponse] and notifies listeners of the change.
     */
    fun onReceiveResponse(jsonResponse: String) = sharedPreferences.edit().run {
        putString(KEY_COMMUNICATE_SESSION, jsonResponse)
        putLong(KEY_COMMUNICATE_SESSION_RECEIVED_AT, getCurrentTimestampSeconds.invoke())
        apply()
        // apply() updates the in-memory preferences at once, so listeners reading the getter see
        // the new JSON.
        notifyPropertyChanged(BR.communicateSessionData)
    } 
    
    companion object {
        private const val KEY_COMMUNICATE_SESSION = "communicateSessionData"
        private const val KEY_COMMUNICATE_SESSION_RECEIVED_AT = "communicateSessionDataReceivedAt"
    }
}
