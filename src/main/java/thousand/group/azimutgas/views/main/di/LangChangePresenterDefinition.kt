/*
 * Registers LangChangePresenter with a Koin scope set: invoking the object creates a definition
 * bound to the set's qualifier, lets LangChangePresenterFactory build instances and adds the
 * definition to the set.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.error.DefinitionOverrideException
import org.koin.dsl.ScopeSet
import thousand.group.azimutgas.views.main.presentations.lang_change.LangChangePresenter

object LangChangePresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        // No name is given, so the bean is identified by its class within the scope this qualifier
        // names.
        val definition = BeanDefinition<LangChangePresenter>(null, scopeSet.qualifier, LangChangePresenter::class)
        definition.definition = LangChangePresenterFactory
        // Scoped kind means one presenter per scope instance rather than one per lookup.
        definition.kind = Kind.Scoped
        scopeSet.declareDefinition(definition, Options(false, false))
        // Refuse to override an existing definition in this scope
        if (scopeSet.definitions.contains(definition)) {
            // Raised before the add below, leaving the set's definitions as they were.
            throw DefinitionOverrideException("Can't add definition $definition for scope ${scopeSet.qualifier} as it already exists")
        }
        scopeSet.definitions.add(definition)
    }
}
