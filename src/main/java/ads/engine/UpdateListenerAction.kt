package ads.engine

/** An update broadcast to every registered AdController: its code (the new orientation). */
data class UpdateListenerAction(val value: Int)
