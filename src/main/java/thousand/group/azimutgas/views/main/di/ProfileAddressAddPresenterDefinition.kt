/*
 * Adds ProfileAddressAddPresenter to a Koin scope set as a scoped bean: the object, when invoked,
 * creates a definition tied to the set's qualifier, assigns ProfileAddressAddPresenterFactory as
 * its builder and appends it to the set.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.error.DefinitionOverrideException
import org.koin.dsl.ScopeSet
import thousand.group.azimutgas.views.main.presentations.profile_address_adding.ProfileAddressAddPresenter

object ProfileAddressAddPresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        val definition = BeanDefinition<ProfileAddressAddPresenter>(null, scopeSet.qualifier, ProfileAddressAddPresenter::class)
        definition.definition = ProfileAddressAddPresenterFactory
        // With Scoped kind each scope instance keeps its own presenter, so the factory is called
        // once per scope.
        definition.kind = Kind.Scoped
        scopeSet.declareDefinition(definition, Options(false, false))
        // Refuse to override an existing definition in this scope
        if (scopeSet.definitions.contains(definition)) {
            // Thrown before the add below, so nothing is appended when this fires.
            throw DefinitionOverrideException("Can't add definition $definition for scope ${scopeSet.qualifier} as it already exists")
        }
        scopeSet.definitions.add(definition)
    }
}
