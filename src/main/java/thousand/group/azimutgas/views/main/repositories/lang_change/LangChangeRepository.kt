/*
 * Marker contract for the language-change screen's repository. It declares no members.
 */
package thousand.group.azimutgas.views.main.repositories.lang_change

interface LangChangeRepository {
}
