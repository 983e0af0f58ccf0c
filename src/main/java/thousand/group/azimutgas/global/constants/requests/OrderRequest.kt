/*
 * Holds order and address field names as string constants whose values repeat their own names.
 */
package thousand.group.azimutgas.global.constants.requests

object OrderRequest {

    const val home = "home"
    const val apartment = "apartment"
    const val lat = "lat"
    const val long = "long"
    const val street = "street"
    const val card_id = "card_id"
    const val pay_type = "pay_type"
    const val bonus = "bonus"
    const val delivery_type = "delivery_type"
    const val address_id = "address_id"

    const val order_id = "order_id"


    /**
     * The key id also appears in GoodRequest and UserRequest, and each object keeps its own copy.
     */
    const val id = "id"
}
