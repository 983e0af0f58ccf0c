package thousand.group.atlas.global.utils.extensions

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.replaceFragment(@IdRes container: Int, fragment: Fragment, tag: String) {
    beginTransaction().replace(container, fragment, tag).commit()
}

/**
 * The transaction goes on the back stack under the tag, so removeFragment(tag) can undo it.
 */
fun FragmentManager.replaceFragmentWithBackStack(@IdRes container: Int, fragment: Fragment, tag: String) {
    beginTransaction().replace(container, fragment, tag).addToBackStack(tag).commit()
}

fun FragmentManager.addFragmentWithBackStack(@IdRes container: Int, fragment: Fragment, tag: String) {
    beginTransaction().add(container, fragment, tag).addToBackStack(tag).commit()
}

/**
 * Empties the back stack, then replaces without adding to it.
 */
fun FragmentManager.clearAndReplaceFragment(@IdRes container: Int, fragment: Fragment, tag: String) {
    popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    replaceFragment(container, fragment, tag)
}

/**
 * Pops the back stack down to and including the entry added under the tag; does nothing when no
 * entry has that tag.
 */
fun FragmentManager.removeFragment(tag: String) {
    popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}
