package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.webel.util.ProfileRepository

/** Shows the fragment in the screen's content container, as ProfileRepository.addFragment does. */
fun FragmentActivity.showFragment(fragment: Fragment, addToBackStack: Boolean) =
    ProfileRepository.addFragment(this, fragment, addToBackStack)
