/*
 * Registers ProfilePresenterFactory as a scoped Koin definition, giving one presenter per scope.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.dsl.ScopeSet

val ProfilePresenterDeclaration: ScopeSet.() -> Unit = {
    scoped(definition = ProfilePresenterFactory)
}
