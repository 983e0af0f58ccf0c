package thousand.group.azimutgas.views.main.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.error.DefinitionOverrideException
import org.koin.dsl.ScopeSet
import thousand.group.azimutgas.views.main.presentations.privacy.PrivacyPresenter

internal object PrivacyPresenterDefinition :
    (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        // Registers the presenter as a scoped definition, refusing duplicates
        // No qualifier, so PrivacyPresenter is looked up by class only within this scope.
        val definition = BeanDefinition<PrivacyPresenter>(
            null,
            scopeSet.qualifier,
            PrivacyPresenter::class
        )
        definition.definition = PrivacyPresenterFactory
        // Scoped, so the scope keeps one instance until it is closed.
        definition.kind = Kind.Scoped
        scopeSet.declareDefinition(definition, Options(false, false))
        // A definition equal to one already listed throws here and is not added.
        if (scopeSet.definitions.contains(definition)) {
            throw DefinitionOverrideException("Can't add definition $definition for scope ${scopeSet.qualifier} as it already exists")
        }
        scopeSet.definitions.add(definition)
    }
}
