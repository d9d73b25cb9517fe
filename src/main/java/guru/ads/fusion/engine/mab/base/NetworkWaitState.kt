package guru.ads.fusion.engine.mab.base

/**
 * Храним состояние ожидания сети.
 */
class NetworkWaitState(
    val readAvailability: () -> Boolean,
    val scheduler: NetworkMonitor,
    val delayMillis: Long,
    val observer: () -> Unit
) {
    /**
     * Built once per state, so every callback hands the same runnable instance to the scheduler
     * and the handler. It tells the observer once the network is really there.
     */
    val runnable = Runnable {
        if (readAvailability()) {
            observer()
        }
    }
}
