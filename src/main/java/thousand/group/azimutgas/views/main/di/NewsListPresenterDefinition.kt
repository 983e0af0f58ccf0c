/*
 * Registers NewsListPresenter in the scope named by the ScopeSet's qualifier, with
 * NewsListPresenterFactory as its constructor and scoped lifetime; the definitions list is checked
 * before adding, so the same definition cannot be registered twice.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.error.DefinitionOverrideException
import org.koin.dsl.ScopeSet
import thousand.group.azimutgas.views.main.presentations.news_list.NewsListPresenter

internal object NewsListPresenterDefinition :
    (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        // Registers the presenter as a scoped definition, refusing duplicates
        // No qualifier, so NewsListPresenter resolves by class alone within this scope.
        val definition = BeanDefinition<NewsListPresenter>(
            null,
            scopeSet.qualifier,
            NewsListPresenter::class
        )
        definition.definition = NewsListPresenterFactory
        definition.kind = Kind.Scoped
        // Both option flags are off; the duplicate check below runs after this call and throws
        // DefinitionOverrideException if the set already holds an equal definition.
        scopeSet.declareDefinition(definition, Options(false, false))
        if (scopeSet.definitions.contains(definition)) {
            throw DefinitionOverrideException("Can't add definition $definition for scope ${scopeSet.qualifier} as it already exists")
        }
        scopeSet.definitions.add(definition)
    }
}
