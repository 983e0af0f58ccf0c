/*
 * Three support phone numbers, held as required non-null strings.
 */
package thousand.group.azimutgas.models.global_models.simple_models

data class SupportPhones(
    var tech_support_phone: String,
    var call_center_phone: String,
    var support_phone: String
)
