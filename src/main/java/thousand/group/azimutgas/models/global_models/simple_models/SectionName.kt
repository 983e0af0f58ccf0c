package thousand.group.azimutgas.models.global_models.simple_models

/**
 * isSelected is not sent by the server: it marks the section chosen in the search filter.
 */
data class SectionName(var id: Int, var title: String, var isSelected: Boolean = false)
