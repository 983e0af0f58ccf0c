package thousand.group.atlas.global.utils.extensions

import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.setChecked(position: Int) {
    menu.getItem(position).isChecked = true
}

/**
 * The menu's single-choice group always keeps one item checked, so it is made multi-choice while
 * every item is unchecked, then single-choice again.
 */
fun BottomNavigationView.uncheckAllItems() {
    menu.setGroupCheckable(0, true, false)
    for (i in 0 until menu.size()) {
        menu.getItem(i).isChecked = false
    }
    menu.setGroupCheckable(0, true, true)
}
