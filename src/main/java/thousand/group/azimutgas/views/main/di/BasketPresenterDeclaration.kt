/*
 * Registers BasketPresenterFactory as a scoped Koin definition, giving one presenter per scope.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.dsl.ScopeSet

val BasketPresenterDeclaration: ScopeSet.() -> Unit = {
    scoped(definition = BasketPresenterFactory)
}
