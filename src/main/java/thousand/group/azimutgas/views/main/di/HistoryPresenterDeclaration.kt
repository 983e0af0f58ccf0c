/*
 * Registers HistoryPresenterFactory as a scoped Koin definition, giving one presenter per scope.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.dsl.ScopeSet

val HistoryPresenterDeclaration: ScopeSet.() -> Unit = {
    scoped(definition = HistoryPresenterFactory)
}
