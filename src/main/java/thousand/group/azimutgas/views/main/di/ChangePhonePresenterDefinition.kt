package thousand.group.azimutgas.views.main.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.error.DefinitionOverrideException
import org.koin.dsl.ScopeSet
import thousand.group.azimutgas.views.main.presentations.change_phone.ChangePhonePresenter

internal object ChangePhonePresenterDefinition :
    (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        // Registers the presenter as a scoped definition, refusing duplicates
        // Without a qualifier, this presenter is resolved by its class alone inside this scope.
        val definition = BeanDefinition<ChangePhonePresenter>(
            null,
            scopeSet.qualifier,
            ChangePhonePresenter::class
        )
        definition.definition = ChangePhonePresenterFactory
        definition.kind = Kind.Scoped
        scopeSet.declareDefinition(definition, Options(false, false))
        // If an equal definition is already in the set, this throws instead of adding a second
        // copy.
        if (scopeSet.definitions.contains(definition)) {
            throw DefinitionOverrideException("Can't add definition $definition for scope ${scopeSet.qualifier} as it already exists")
        }
        scopeSet.definitions.add(definition)
    }
}
