/*
 * Registers ProfileEditPresenter with a Koin scope set: the object, when invoked, creates a
 * definition tied to the set's qualifier, lets ProfileEditPresenterFactory construct instances and
 * adds the definition to the set.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.error.DefinitionOverrideException
import org.koin.dsl.ScopeSet
import thousand.group.azimutgas.views.main.presentations.profile_edit.ProfileEditPresenter

object ProfileEditPresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        // No name is set, so the presenter is looked up by its class within the qualifier's scope.
        val definition = BeanDefinition<ProfileEditPresenter>(null, scopeSet.qualifier, ProfileEditPresenter::class)
        definition.definition = ProfileEditPresenterFactory
        // Scoped kind keeps a single presenter per scope instance rather than creating one per
        // lookup.
        definition.kind = Kind.Scoped
        scopeSet.declareDefinition(definition, Options(false, false))
        // Refuse to override an existing definition in this scope
        if (scopeSet.definitions.contains(definition)) {
            // Thrown before the add below, leaving the set's definitions unchanged.
            throw DefinitionOverrideException("Can't add definition $definition for scope ${scopeSet.qualifier} as it already exists")
        }
        scopeSet.definitions.add(definition)
    }
}
