/*
 * Holds the basket products list, where both result and products may be null.
 */
package thousand.group.azimutgas.models.global_models.res_models

import thousand.group.azimutgas.models.global_models.simple_models.BasketGood

data class ResBasketGoodOut(var result: Result?) {

    data class Result(var products: List<BasketGood>?)
}
