/*
 * Declares a repository contract with no members, so implementing it requires nothing.
 */
package thousand.group.azimutgas.views.auth.repositories.activity

interface AuthRepository
