/*
 * Builds one intro page's view from a position kept in the fragment's arguments. newInstance
 * stores the position, and onCreateView reads it back. The picture, title and text at that index
 * come from three parallel arrays.
 */
package intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.databinding.IntroPageBinding

/**
 * One intro page: a picture, a title and a text, chosen by the page's position (0 to 3).
 */
class IntroPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = IntroPageBinding.inflate(inflater, container, false)
        // requireArguments throws when the fragment was made without arguments, and a missing key
        // reads as 0; keeping the position in arguments lets a re-created fragment still find it.
        val position = requireArguments().getInt(ARG_POSITION)
        binding.ivIntro.setImageResource(PICTURES[position])
        binding.tvIntroTitle.setText(TITLES[position])
        binding.tvIntroContent.setText(CONTENTS[position])
        return binding.root
    }

    companion object {
        private const val ARG_POSITION = "position"
        /**
         * The three arrays are read at the same index, so each needs one entry per page; a
         * position of 4 or more throws.
         */
        private val PICTURES = intArrayOf(R.drawable.ic_whistlee, R.drawable.ic_party_horn, R.drawable.ic_switch_on, R.drawable.ic_launcher)
        private val TITLES = intArrayOf(R.string.intro_title_1, R.string.intro_title_2, R.string.intro_title_3, R.string.intro_title_4)
        private val CONTENTS = intArrayOf(R.string.intro_content_1, R.string.intro_content_2, R.string.intro_content_3, R.string.intro_content_4)

        fun newInstance(position: Int): IntroPageFragment =
            IntroPageFragment().apply { arguments = Bundle().apply { putInt(ARG_POSITION, position) } }
    }
}
