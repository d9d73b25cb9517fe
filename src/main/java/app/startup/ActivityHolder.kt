package app.startup

/**
 * The activity that BaseApplication's "guru_sdk/system" handler tells once Flutter is ready.
 */
interface ActivityHolder {
    fun onFlutterReady()
}
