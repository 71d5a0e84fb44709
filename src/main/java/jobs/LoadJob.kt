package jobs

import com.nlbn.ads.callback.AdCallback

/**
 * The splash's pending ad load: its onNextAction carries the launch on once the ad is over.
 */
open class LoadJob : AdCallback()
