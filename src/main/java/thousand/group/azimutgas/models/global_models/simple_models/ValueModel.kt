/*
 * Wraps one nullable string named value.
 */
package thousand.group.azimutgas.models.global_models.simple_models

data class ValueModel(var value: String?)
