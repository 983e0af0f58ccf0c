package thousand.group.azimutgas.views.main.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.error.DefinitionOverrideException
import org.koin.dsl.ScopeSet
import thousand.group.azimutgas.views.main.presentations.web_card.WebCardPresenter

internal object WebCardPresenterDefinition :
    (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        // Registers the presenter as a scoped definition, refusing duplicates
        // With no qualifier, this presenter is found by its class alone within this scope.
        val definition = BeanDefinition<WebCardPresenter>(
            null,
            scopeSet.qualifier,
            WebCardPresenter::class
        )
        definition.definition = WebCardPresenterFactory
        // Scoped, so one instance lives per scope until that scope closes.
        definition.kind = Kind.Scoped
        scopeSet.declareDefinition(definition, Options(false, false))
        // If an equal definition is already present, this throws instead of adding it again.
        if (scopeSet.definitions.contains(definition)) {
            throw DefinitionOverrideException("Can't add definition $definition for scope ${scopeSet.qualifier} as it already exists")
        }
        scopeSet.definitions.add(definition)
    }
}
