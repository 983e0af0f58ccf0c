/*
 * Registers HomePresenter in the scope named by the ScopeSet's qualifier, so Koin builds it
 * through HomePresenterFactory; an equal definition already in the set stops the registration with
 * an exception instead of replacing it.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.error.DefinitionOverrideException
import org.koin.dsl.ScopeSet
import thousand.group.azimutgas.views.main.presentations.home.HomePresenter

internal object HomePresenterDefinition :
    (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        // Registers the presenter as a scoped definition, refusing duplicates
        // With no qualifier, lookups match on HomePresenter's class within this scope.
        val definition = BeanDefinition<HomePresenter>(
            null,
            scopeSet.qualifier,
            HomePresenter::class
        )
        definition.definition = HomePresenterFactory
        // Scoped kind means the factory runs once per scope instance, and later requests in that
        // scope get the same presenter.
        definition.kind = Kind.Scoped
        scopeSet.declareDefinition(definition, Options(false, false))
        if (scopeSet.definitions.contains(definition)) {
            throw DefinitionOverrideException("Can't add definition $definition for scope ${scopeSet.qualifier} as it already exists")
        }
        scopeSet.definitions.add(definition)
    }
}
