/*
 * A rating with optional text, the author's names and avatar, and updated_at.
 */
package thousand.group.azimutgas.models.global_models.simple_models

data class Comment(
    var rating: Int,
    var text: String?,
    var avatar: String?,
    var first_name: String?,
    var last_name: String?,
    var updated_at: String
)
