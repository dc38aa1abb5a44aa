package app.webengine

/**
 * Told when the JS engine meets an uncaught JavaScript error.
 */
interface EngineListener {
    fun onJsError(message: String)
}
