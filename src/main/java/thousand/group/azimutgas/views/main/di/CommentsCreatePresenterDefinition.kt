/*
 * Registers CommentsCreatePresenter with a Koin scope set: invoking the object builds a definition
 * tied to the set's qualifier, hands construction to CommentsCreatePresenterFactory and adds it to
 * the set's definitions.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.error.DefinitionOverrideException
import org.koin.dsl.ScopeSet
import thousand.group.azimutgas.views.main.presentations.comments_create.CommentsCreatePresenter

object CommentsCreatePresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        val definition = BeanDefinition<CommentsCreatePresenter>(null, scopeSet.qualifier, CommentsCreatePresenter::class)
        definition.definition = CommentsCreatePresenterFactory
        // Scoped kind keeps one presenter per scope instance, so the factory runs once for each
        // scope that resolves it.
        definition.kind = Kind.Scoped
        scopeSet.declareDefinition(definition, Options(false, false))
        // Refuse to override an existing definition in this scope
        if (scopeSet.definitions.contains(definition)) {
            // Thrown before the add below, so the set's definitions are left unchanged when this
            // fires.
            throw DefinitionOverrideException("Can't add definition $definition for scope ${scopeSet.qualifier} as it already exists")
        }
        scopeSet.definitions.add(definition)
    }
}
