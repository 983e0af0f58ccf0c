/*
 * Lists scope name strings for the main activity and its screens as compile-time constants, so
 * they can be used wherever a constant expression is required.
 */
package thousand.group.azimutgas.global.constants.scopes

object MainScope {

    // FEATURE SCOPES
    const val MAIN_ACTIVITY_SCOPE = "MAIN_ACTIVITY_SCOPE"
    /**
     * Each value spells its own constant name, which keeps every string here distinct from the
     * others and from those in AuthScope and CommonScope. An entry that reuses a name would break
     * that.
     */
    const val HOME_SCOPE = "HOME_SCOPE"
    const val HEART_SCOPE = "HEART_SCOPE"
    const val BASKET_SCOPE = "BASKET_SCOPE"
    const val PROFILE_SCOPE = "PROFILE_SCOPE"
    const val COMMENTS_LIST_SCOPE = "COMMENTS_LIST_SCOPE"
    const val COMMENTS_CREATE_SCOPE = "COMMENTS_CREATE_SCOPE"
    const val PROFILE_ADDRESS_ADD_SCOPE = "PROFILE_ADDRESS_ADD_SCOPE"
    const val PROFILE_CARD_ADD_SCOPE = "PROFILE_CARD_ADD_SCOPE"
    const val MAP_SCOPE = "MAP_SCOPE"
    const val FORM_ORDER_SCOPE = "FORM_ORDER_SCOPE"
    const val COURIER_PROFILE_SCOPE = "COURIER_PROFILE_SCOPE"
    const val WEB_CARD_SCOPE = "WEB_CARD_SCOPE"
    const val SEARCH_SCOPE = "SEARCH_SCOPE"
    const val HISTORY_SCOPE = "HISTORY_SCOPE"
    const val HISTORY_DETAIL_SCOPE = "HISTORY_DETAIL_SCOPE"
    const val HISTORY_MAP_SCOPE = "HISTORY_MAP_SCOPE"
    const val NEWS_LIST_SCOPE = "NEWS_LIST_SCOPE"
    const val NEWS_DETAIL_SCOPE = "NEWS_DETAIL_SCOPE"
    const val PRIVACY_SCOPE = "PRIVACY_SCOPE"
    const val PROFILE_LANG_SCOPE = "PROFILE_LANG_SCOPE"
    const val CHANGE_PHONE_SCOPE = "CHANGE_PHONE_SCOPE"
    const val PROFILE_EDIT_SCOPE = "PROFILE_EDIT_SCOPE"

}
