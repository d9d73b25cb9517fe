/*
 * Fixed FusionError for a show request made while the activity is invalid, with no cause, info or
 * details.
 */
package ads.event

import guru.ads.fusion.core.FusionError

class ActivityInvalidError : FusionError {

    override val errorCode = -100005

    override val message: String
        get() = "Show Ad Request while activity invalid"

    override val cause: Throwable? = null

    override val info: String? = null

    override val details: String? = null
}
