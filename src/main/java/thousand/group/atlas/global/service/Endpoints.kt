/*
 * Holds the relative server request paths as compile-time string constants, grouped by feature. No
 * path has a leading slash. Each {id} segment is a placeholder that must be replaced with a real
 * identifier before a request is sent.
 */
package thousand.group.atlas.global.service

/**
 * Each value is const, so it is inlined at every use site; a changed path reaches callers only
 * when they are recompiled.
 */
object Endpoints {
    const val SIGN_IN = "user/sign-in"
    const val SIGN_UP = "user/sign-up"
    const val SIGN_OUT = "user/sign-out"
    const val VERIFY_CODE = "user/verify"
    const val RESEND_CODE = "user/resendCode"
    const val AUTH = "user/auth"
    const val CHANGE_PASSWORD = "user/password/change"
    const val GET_RESET_PASSWORD_CODE = "user/password/reset"
    const val CHECK_RESET_PASSWORD_CODE = "user/password/reset/check"

    const val GET_MAIN_LIST = "user/main"
    const val GET_NEWS_LIST = "user/news"
    /**
     * Built from GET_NEWS_LIST, so it reads user/news/{id}; changing the list path moves the
     * detail path with it.
     */
    const val GET_NEWS_DETAIL = "${GET_NEWS_LIST}/{id}"

    const val GET_FAVOURITES = "user/favorites"
    const val FAVOURITE_CONTROL = "user/favorites/toggle/{id}"

    /**
     * These four paths, SEARCH_GOOD and GET_PICKUP_ADDRESS lack the user/ prefix that the other
     * paths carry.
     */
    const val GET_MOST_PAYED = "products/mostPayed"
    const val GET_SECTION_NAMES = "categories"
    const val GET_GOOD_DETAIL = "products/{id}"
    const val GET_PRIVACY_INFO = "privacy_policy"

    const val CREATE_ORDER = "user/orders/create"
    const val CANCEL_ORDER = "user/orders/cancel"
    const val ORDER_ONCE = "user/orders/once/{id}"
    const val RECREATE_ORDER = "user/orders/recreate"
    const val GET_ORDERS = "user/orders"
    const val GET_ORDER_DETAIL = "user/orders/{id}"

    const val GET_ADDRESSES = "user/addresses"
    const val CREATE_ADDRESS = "user/addresses/add"
    const val DELETE_ADDRESS = "user/addresses/{id}"

    const val GET_CARDS = "user/cards"
    const val CREATE_CARD = "user/cards/add"
    const val DELETE_CARDS = "user/cards/{id}"

    const val GET_BASKET_LIST = "user/baskets"
    const val GET_BASKET_COUNT = "user/baskets/count"
    const val BASKET_ADD = "user/baskets/add"
    const val UPDATE_BASKET_ITEM_COUNT = "user/baskets/updateCount"
    const val DELETE_BASKET_ITEM = "user/baskets/delete"

    const val SEARCH_GOOD = "products/search"

    const val GET_SUPPORT_PHONE = "user/support"
    const val GET_SUPPORT_PHONES = "user/phones"

    /**
     * COURIER_SHOW, CREATE_COMMENT and GET_COMMENTS share the user/courier/{id} stem and differ
     * only in the trailing segment.
     */
    const val COURIER_SHOW = "user/courier/{id}"
    const val CARD_CREATE = "user/card/create"
    const val CREATE_COMMENT = "user/courier/{id}/review"

    const val GET_PICKUP_ADDRESS = "pickupAddress"
    const val GET_COMMENTS = "user/courier/{id}/reviews"
    const val USER_EDIT = "user/edit"
}
