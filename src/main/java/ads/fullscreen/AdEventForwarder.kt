/*
 * Turns ad SDK listener callbacks into numbered events for one of two receivers, picked by
 * variant. With variant 0, target is cast to AdStateMachine and each callback is posted through
 * dispatch as a code from 100 to 106, which the machine's current state then handles. Any other
 * variant casts target to MrecStateMachine and sends its named events. Click and hidden callbacks
 * have no MREC branch. Reward and banner expand or collapse callbacks do nothing at all.
 */
package ads.fullscreen

import ads.event.EventParams
import ads.state.MrecStateMachine
import guru.ads.fusion.core.AdListener2
import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.core.FusionError
import guru.ads.fusion.core.LoadFailedInfo

/**
 * The cast happens inside each callback, not in the constructor, so a target that does not match
 * variant fails with ClassCastException only when a callback arrives.
 */
class AdEventForwarder(val target: Any, val variant: Int) : AdListener2 {
        override fun onAdClicked(ad: FusionAd) {
            when (variant) {
                // Code 102 is acted on only by the showing state, where it clears the show
                // timeout.
                0 -> (target as AdStateMachine<*, *>).dispatch(102, EventParams(ad = ad))
                else -> {} // not used for MREC
            }
        }

        override fun onAdHidden(ad: FusionAd) {
            when (variant) {
                0 -> (target as AdStateMachine<*, *>).dispatch(105, EventParams(ad = ad))
                else -> {} // not used for MREC
            }
        }

        override fun onAdDisplayFailed(ad: FusionAd, error: FusionError?) {
            when (variant) {
                0 -> (target as AdStateMachine<*, *>).dispatch(103, EventParams(ad = ad, displayFailedInfo = error))
                else -> (target as MrecStateMachine).sendMessage(MrecStateMachine.EVENT_DISPLAY_FAILED, EventParams(ad = ad, displayFailedInfo = error))
            }
        }

        override fun onAdLoaded(ad: FusionAd) {
            when (variant) {
                0 -> (target as AdStateMachine<*, *>).dispatch(100, EventParams(ad = ad))
                else -> (target as MrecStateMachine).sendMessage(MrecStateMachine.EVENT_LOADED, EventParams(ad = ad))
            }
        }

        override fun onAdRevenuePaid(ad: FusionAd) {
            when (variant) {
                0 -> (target as AdStateMachine<*, *>).dispatch(106, EventParams(ad = ad))
                else -> (target as MrecStateMachine).sendMessage(MrecStateMachine.EVENT_REVENUE_PAID, EventParams(ad = ad))
            }
        }

        override fun onAdDisplayed(ad: FusionAd) {
            when (variant) {
                0 -> (target as AdStateMachine<*, *>).dispatch(104, EventParams(ad = ad))
                else -> (target as MrecStateMachine).sendMessage(MrecStateMachine.EVENT_DISPLAYED, EventParams(ad = ad))
            }
        }

        /**
         * A load failure has no ad object, so only loadFailedInfo is set; the loading state
         * rebuilds a default info if this is null.
         */
        override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) {
            when (variant) {
                0 -> (target as AdStateMachine<*, *>).dispatch(101, EventParams(loadFailedInfo = loadFailedInfo))
                else -> (target as MrecStateMachine).sendMessage(MrecStateMachine.EVENT_LOAD_FAILED, EventParams(loadFailedInfo = loadFailedInfo))
            }
        }

        /**
         * Rewards are dropped here, so no state ever sees a reward event.
         */
        override fun onUserRewarded(ad: FusionAd, reward: ErrorCode?) {}

        override fun onBannerExpanded(ad: FusionAd) {}

        override fun onBannerCollapsed(ad: FusionAd) {}
    }
