package ads.event

import guru.ads.fusion.core.FusionError

/**
 * The MAB engine had no ad source left to ask; code -100003.
 */
class NoSourceParams(override val message: String = "No Available Ad Source", override val cause: Throwable? = null) :
    FusionError {

    override val errorCode = -100003

    override val info: String? = null

    override val details: String? = null
}
