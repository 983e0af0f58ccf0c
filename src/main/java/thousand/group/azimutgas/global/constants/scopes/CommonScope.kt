/*
 * Holds one shared scope name string whose value equals its constant name.
 */
package thousand.group.azimutgas.global.constants.scopes

object CommonScope {

    // PHOTO SELECT
    const val PHOTO_SELECT_SCOPE = "PHOTO_SELECT_SCOPE"
}
