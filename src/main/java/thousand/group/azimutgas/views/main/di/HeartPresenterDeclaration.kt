/*
 * Registers HeartPresenterFactory as a scoped Koin definition, giving one presenter per scope.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.dsl.ScopeSet

val HeartPresenterDeclaration: ScopeSet.() -> Unit = {
    scoped(definition = HeartPresenterFactory)
}
