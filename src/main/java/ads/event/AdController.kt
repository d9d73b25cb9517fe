package ads.event

/** An engine that takes app-wide update codes (UpdateListenerAction). */
interface AdController {
    fun dispatchEvent(msg: Int)
}
