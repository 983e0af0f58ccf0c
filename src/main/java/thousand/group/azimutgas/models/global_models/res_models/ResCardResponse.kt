package thousand.group.azimutgas.models.global_models.res_models

/**
 * ds_3 is true when the card needs a 3-D Secure check; html is then the page to show for it.
 */
data class ResCardResponse(var result: Result?) {

    data class Result(var ds_3: Boolean?, var html: String?)
}
