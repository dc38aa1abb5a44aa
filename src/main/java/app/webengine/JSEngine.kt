package app.webengine

/**
 * A JavaScript environment that the ad SDK's core runs in.
 */
interface JSEngine {
    suspend fun evaluate(script: String, callback: ((String) -> Unit)?)

    /**
     * Gives false when a reported script error comes before the page finishes loading.
     */
    suspend fun loadSharedJs(sharedJs: String): Boolean

    fun addJsInterface(obj: Any, name: String)

    fun close()
}
