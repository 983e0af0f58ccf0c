/*
 * Registers ProfileCardAddPresenter with a Koin scope set: invoking the object builds a definition
 * bound to the set's qualifier, delegates creation to ProfileCardAddPresenterFactory and adds the
 * definition to the set.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.error.DefinitionOverrideException
import org.koin.dsl.ScopeSet
import thousand.group.azimutgas.views.main.presentations.profile_card_adding.ProfileCardAddPresenter

object ProfileCardAddPresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        // Unnamed definition, so lookups match it by class inside the scope this qualifier names.
        val definition = BeanDefinition<ProfileCardAddPresenter>(null, scopeSet.qualifier, ProfileCardAddPresenter::class)
        definition.definition = ProfileCardAddPresenterFactory
        // Scoped kind yields one presenter per scope instance, shared by every lookup in that
        // scope.
        definition.kind = Kind.Scoped
        scopeSet.declareDefinition(definition, Options(false, false))
        // Refuse to override an existing definition in this scope
        if (scopeSet.definitions.contains(definition)) {
            // Raised before the add below, so the set is not modified when this fires.
            throw DefinitionOverrideException("Can't add definition $definition for scope ${scopeSet.qualifier} as it already exists")
        }
        scopeSet.definitions.add(definition)
    }
}
