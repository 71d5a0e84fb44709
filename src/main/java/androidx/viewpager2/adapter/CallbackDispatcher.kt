/*
 * Routes ViewPager2 page-change events to one of four behaviours, fixed at construction by kind.
 * On each event the matching branch casts target to the type that kind expects. Kind 1 fans every
 * event out to a list of callbacks. Kind 0 re-runs the fragment max-lifecycle update on
 * scroll-state changes and selections but ignores scroll offsets. Kind 3 only answers scroll
 * offsets, and kind 2 only answers page selection, where it updates the intro screen's button and
 * native ad area.
 */
package androidx.viewpager2.adapter

import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.intro.IntroActivity

import e5.AdConfig
import gc.PageTransformer
import j2.OnPageChangeCallback
import r5.AdHelper

import com.nlbn.ads.util.AdManager

import java.util.ArrayList
import java.util.ConcurrentModificationException

// kind 0: refreshes the fragment lifecycle enforcer, 1: forwards to a list of callbacks,
// 2: drives the intro screen, 3: feeds a page transformer
class CallbackDispatcher : OnPageChangeCallback {
    /**
     * Values outside 0–3 make all three methods do nothing, since every branch tests for a
     * specific kind.
     */
    val kind: Int
    /**
     * Must match kind: FragmentMaxLifecycleEnforcer for 0, a List of OnPageChangeCallback for 1,
     * IntroActivity for 2, PageTransformer for 3; a mismatch shows up as a ClassCastException on
     * the first event that casts it.
     */
    val target: Any

    /**
     * Starts as a kind 1 fan-out over an empty list with capacity 3, so events do nothing until
     * callbacks are put in that list.
     */
    constructor() : super() {
        this.kind = 1
        this.target = ArrayList<OnPageChangeCallback>(3)
    }

    constructor(target: Any, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Kinds 2 and 3 ignore scroll-state changes.
        if (this.kind == 2 || this.kind == 3) return
        if (this.kind == 1) {
            try {
                // The loop walks the live list rather than a copy, so a callback that adds or
                // removes list entries mid-dispatch can make the iterator throw; that is rethrown
                // as IllegalStateException with the original as cause.
                val callbacks = this.target as List<OnPageChangeCallback>
                for (callback in callbacks) callback.onPageScrollStateChanged(state)
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        } else if (this.kind == 0) {
            val stateHolder = this.target as FragmentMaxLifecycleEnforcer
            stateHolder.updateFragmentMaxLifecycle(false)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Kind 2 ignores scrolling, and kind 0 also falls through without acting.
        if (this.kind == 2) return
        if (this.kind == 3) {
            val transformer = this.target as PageTransformer
            // The offset is passed first and the position second, the reverse of this callback's
            // order, and positionOffsetPixels is not passed at all.
            transformer.transformPage(positionOffset, position)
        } else if (this.kind == 1) {
            try {
                val callbacks = this.target as List<OnPageChangeCallback>
                for (callback in callbacks) callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        val mActivity: IntroActivity
        if (this.kind == 2) {
            // Positions outside 0–3 leave the button text and the ad container unchanged.
            when (position) {
                0 -> {
                    mActivity = this.target as IntroActivity
                    IntroActivity.getBinding(mActivity).btnNext.setText(mActivity.getString(R.string.string_next))
                    // Pages 0 and 2 depend only on their AdConfig flag: shown plus showAdForPage
                    // when true, hidden otherwise.
                    if (AdConfig.showAdOnPage0) {
                        AdHelper.showNativeAd(mActivity.getViewBinding().frNativeAds)
                        mActivity.showAdForPage(0)
                    } else {
                        AdHelper.hideNativeAd(mActivity.getViewBinding().frNativeAds)
                    }
                }
                1 -> {
                    mActivity = this.target as IntroActivity
                    IntroActivity.getBinding(mActivity).btnNext.setText(mActivity.getString(R.string.string_next))
                    // Pages 1 and 3 add a premium gate: with isPremium false the ad area is hidden
                    // even if showAdOnPage1 is true; only premium plus the flag shows it.
                    if (!AdManager.getInstance().isPremium) {
                        AdHelper.hideNativeAd(mActivity.getViewBinding().frNativeAds)
                    } else {
                        if (AdConfig.showAdOnPage1) {
                            AdHelper.showNativeAd(mActivity.getViewBinding().frNativeAds)
                            mActivity.showAdForPage(1)
                        } else {
                            AdHelper.hideNativeAd(mActivity.getViewBinding().frNativeAds)
                        }
                    }
                }
                2 -> {
                    mActivity = this.target as IntroActivity
                    IntroActivity.getBinding(mActivity).btnNext.setText(mActivity.getString(R.string.string_next))
                    if (AdConfig.showAdOnPage2) {
                        AdHelper.showNativeAd(mActivity.getViewBinding().frNativeAds)
                        mActivity.showAdForPage(2)
                    } else {
                        AdHelper.hideNativeAd(mActivity.getViewBinding().frNativeAds)
                    }
                }
                3 -> {
                    mActivity = this.target as IntroActivity
                    IntroActivity.getBinding(mActivity).btnNext.setText(mActivity.getString(R.string.string_next))
                    if (!AdManager.getInstance().isPremium) {
                        AdHelper.hideNativeAd(mActivity.getViewBinding().frNativeAds)
                    } else {
                        if (AdConfig.showAdOnPage3) {
                            AdHelper.showNativeAd(mActivity.getViewBinding().frNativeAds)
                            mActivity.showAdForPage(3)
                        } else {
                            AdHelper.hideNativeAd(mActivity.getViewBinding().frNativeAds)
                        }
                    }
                }
            }
        } else if (this.kind == 1) {
            try {
                val callbacks = this.target as List<OnPageChangeCallback>
                for (callback in callbacks) callback.onPageSelected(position)
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        } else if (this.kind == 0) {
            val stateHolder = this.target as FragmentMaxLifecycleEnforcer
            stateHolder.updateFragmentMaxLifecycle(false)
        }
    }
}
