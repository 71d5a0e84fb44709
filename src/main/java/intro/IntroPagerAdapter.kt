/*
 * Gives the ViewPager2 a new IntroPageFragment for each position it asks for.
 */
package intro

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The four intro pages, in order.
 */
class IntroPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Must not exceed the length of IntroPageFragment's arrays, which hold four entries each.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment = IntroPageFragment.newInstance(position)
}
