/*
 * Holds a page number together with that page's data left as raw JSON.
 */
package thousand.group.azimutgas.models.global_models.simple_models

import com.google.gson.JsonElement

data class Pagination(
    var current_page: Int,
    var data: JsonElement? = null
)
