/*
 * Collects string keys for products, reviews, counts and paging, and each value equals its
 * constant's name.
 */
package thousand.group.azimutgas.global.constants.requests

object GoodRequest {

    const val product_id = "product_id"
    const val text = "text"
    const val rating = "rating"

    const val id = "id"
    const val count = "count"

    const val category_id = "category_id"
    const val most_payed = "most_payed"
    const val page = "page"
}
