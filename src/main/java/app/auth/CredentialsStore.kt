package app.auth

/**
 * HTTP credentials (username, password) kept for a host and realm.
 */
object CredentialsStore {
    private val credentials = mutableMapOf<Pair<String, String?>, Pair<String, String>>()

    fun store(host: String, realm: String?, username: String, password: String) {
        credentials[host to realm] = username to password
    }

    fun find(host: String, realm: String?): Pair<String, String>? = credentials[host to realm]
}
