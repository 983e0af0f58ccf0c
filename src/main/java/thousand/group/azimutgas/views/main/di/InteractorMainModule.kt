/*
 * Registers one Koin module holding a singleton for each screen's repository and its interactor.
 * Every definition passes the current Koin scope and the parameters from the resolving call to a
 * separate top-level builder function. All construction logic therefore lives in those builders,
 * and this module only fixes binding keys and lifetimes. Repositories are bound to their interface
 * types, and interactors to whatever type their builder returns. Nothing is built when the module
 * loads; each instance is created on its first lookup and reused afterwards.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.module.Module
import org.koin.dsl.module

import thousand.group.azimutgas.views.main.interactors.BasketInteractor
import thousand.group.azimutgas.views.main.interactors.CommentsCreateInteractor
import thousand.group.azimutgas.views.main.interactors.CommentsListInteractor
import thousand.group.azimutgas.views.main.interactors.CourierProfileInteractor
import thousand.group.azimutgas.views.main.interactors.FormOrderInteractor
import thousand.group.azimutgas.views.main.interactors.GoodDetailInteractor
import thousand.group.azimutgas.views.main.interactors.HeartInteractor
import thousand.group.azimutgas.views.main.interactors.HistoryDetailInteractor
import thousand.group.azimutgas.views.main.interactors.HistoryInteractor
import thousand.group.azimutgas.views.main.interactors.HistoryMapInteractor
import thousand.group.azimutgas.views.main.interactors.HomeInteractor
import thousand.group.azimutgas.views.main.interactors.LangChangeInteractor
import thousand.group.azimutgas.views.main.interactors.MainInteractor
import thousand.group.azimutgas.views.main.interactors.MapInteractor
import thousand.group.azimutgas.views.main.interactors.NewsDetailInteractor
import thousand.group.azimutgas.views.main.interactors.NewsListInteractor
import thousand.group.azimutgas.views.main.interactors.PrivacyInteractor
import thousand.group.azimutgas.views.main.interactors.ProfileAddressAddInteractor
import thousand.group.azimutgas.views.main.interactors.ProfileCardAddInteractor
import thousand.group.azimutgas.views.main.interactors.ProfileEditInteractor
import thousand.group.azimutgas.views.main.interactors.ProfileInteractor
import thousand.group.azimutgas.views.main.interactors.SearchInteractor
import thousand.group.azimutgas.views.main.repositories.activity.MainRepository
import thousand.group.azimutgas.views.main.repositories.activity.MainRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.basket.BasketRepository
import thousand.group.azimutgas.views.main.repositories.basket.BasketRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.comments_create.CommentsCreateRepository
import thousand.group.azimutgas.views.main.repositories.comments_create.CommentsCreateRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.comments_list.CommentsListRepository
import thousand.group.azimutgas.views.main.repositories.comments_list.CommentsListRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.courier_profile.CourierProfileRepository
import thousand.group.azimutgas.views.main.repositories.courier_profile.CourierProfileRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.form_order.FormOrderRepository
import thousand.group.azimutgas.views.main.repositories.form_order.FormOrderRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.good_detail.GoodDetailRepository
import thousand.group.azimutgas.views.main.repositories.good_detail.GoodDetailRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.heart.HeartRepository
import thousand.group.azimutgas.views.main.repositories.heart.HeartRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.history.HistoryRepository
import thousand.group.azimutgas.views.main.repositories.history.HistoryRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.history_detail.HistoryDetailRepository
import thousand.group.azimutgas.views.main.repositories.history_detail.HistoryDetailRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.history_map.HistoryMapRepository
import thousand.group.azimutgas.views.main.repositories.history_map.HistoryMapRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.home.HomeRepository
import thousand.group.azimutgas.views.main.repositories.home.HomeRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.lang_change.LangChangeRepository
import thousand.group.azimutgas.views.main.repositories.lang_change.LangChangeRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.map.MapRepository
import thousand.group.azimutgas.views.main.repositories.map.MapRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.news_detail.NewsDetailRepository
import thousand.group.azimutgas.views.main.repositories.news_detail.NewsDetailRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.news_list.NewsListRepository
import thousand.group.azimutgas.views.main.repositories.news_list.NewsListRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.privacy.PrivacyRepository
import thousand.group.azimutgas.views.main.repositories.privacy.PrivacyRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.profile.ProfileRepository
import thousand.group.azimutgas.views.main.repositories.profile.ProfileRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.profile_address_adding.ProfileAddressAddRepository
import thousand.group.azimutgas.views.main.repositories.profile_address_adding.ProfileAddressAddRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.profile_card_adding.ProfileCardAddRepository
import thousand.group.azimutgas.views.main.repositories.profile_card_adding.ProfileCardAddRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.profile_edit.ProfileEditRepository
import thousand.group.azimutgas.views.main.repositories.profile_edit.ProfileEditRepositoryImpl
import thousand.group.azimutgas.views.main.repositories.search.SearchRepository
import thousand.group.azimutgas.views.main.repositories.search.SearchRepositoryImpl

/**
 * The definitions in this block take effect only once the module is loaded into a Koin
 * application. After that, every binding below lives as long as that application, not per screen.
 */
val interactorMainModule: Module = module {
    // The explicit type argument makes MainRepository the lookup key, so asking Koin for the
    // implementation class would not resolve through this line. Inside the lambda, this is the
    // Koin Scope, which gives the builder access to other definitions, and it is the
    // ParametersHolder from the get or inject call.
    single<MainRepository> { MainRepositoryFactory(this, it) }
    // With no type argument, the key is the declared return type of MainInteractorFactory, and a
    // caller must ask for exactly that type. The instance is a singleton, so only the parameters
    // of the first lookup reach the builder; parameters passed on any later lookup are ignored.
    single { MainInteractorFactory(this, it) }
    // Each pair lists the repository first, then its interactor, but that order is only for
    // reading. Koin builds nothing until a lookup, so an interactor whose builder asks for its
    // repository gets it wherever the repository line sits.
    single<HomeRepository> { HomeRepositoryDefinition(this, it) }
    single { HomeInteractorFactory(this, it) }
    // Builder names end in Factory, Definition or ImplDefinition, but every line calls its builder
    // the same way, with scope and parameters. The suffix changes nothing about how Koin registers
    // the result.
    single<HistoryRepository> { HistoryRepositoryImplDefinition(this, it) }
    single { HistoryInteractorDefinition(this, it) }
    single<HeartRepository> { HeartRepositoryImplDefinition(this, it) }
    single { HeartInteractorDefinition(this, it) }
    single<ProfileRepository> { ProfileRepositoryImplDefinition(this, it) }
    single { ProfileInteractorFactory(this, it) }
    single<GoodDetailRepository> { GoodDetailRepositoryFactory(this, it) }
    single { GoodDetailInteractorFactory(this, it) }
    // The basket repository and interactor are each one shared object for the life of the Koin
    // application. Any state they hold is therefore seen by every screen that injects them.
    single<BasketRepository> { BasketRepositoryFactory(this, it) }
    single { BasketInteractorFactory(this, it) }
    single<FormOrderRepository> { FormOrderRepositoryFactory(this, it) }
    single { FormOrderInteractorFactory(this, it) }
    single<MapRepository> { MapRepositoryFactory(this, it) }
    single { MapInteractorFactory(this, it) }
    single<SearchRepository> { SearchRepositoryFactory(this, it) }
    single { SearchInteractorDefinition(this, it) }
    single<HistoryDetailRepository> { HistoryDetailRepositoryDefinition(this, it) }
    single { HistoryDetailInteractorDefinition(this, it) }
    single<HistoryMapRepository> { HistoryMapRepositoryDefinition(this, it) }
    single { HistoryMapInteractorDefinition(this, it) }
    single<CourierProfileRepository> { CourierProfileRepositoryDefinition(this, it) }
    single { CourierProfileInteractorDefinition(this, it) }
    single<CommentsListRepository> { CommentsListRepositoryDefinition(this, it) }
    single { CommentsListInteractorDefinition(this, it) }
    single<CommentsCreateRepository> { CommentsCreateRepositoryDefinition(this, it) }
    single { CommentsCreateInteractorDefinition(this, it) }
    // A new screen follows this pair's shape: a typed single for the repository and an untyped
    // single for the interactor. Each repository interface appears exactly once in this module.
    single<ProfileEditRepository> { ProfileEditRepositoryFactory(this, it) }
    single { ProfileEditInteractorFactory(this, it) }
    single<ProfileAddressAddRepository> { ProfileAddressAddRepositoryFactory(this, it) }
    single { ProfileAddressAddInteractorFactory(this, it) }
    single<ProfileCardAddRepository> { ProfileCardAddRepositoryFactory(this, it) }
    single { ProfileCardAddInteractorFactory(this, it) }
    single<LangChangeRepository> { LangChangeRepositoryFactory(this, it) }
    single { LangChangeInteractorFactory(this, it) }
    single<PrivacyRepository> { PrivacyRepositoryFactory(this, it) }
    single { PrivacyInteractorFactory(this, it) }
    single<NewsListRepository> { NewsListRepositoryFactory(this, it) }
    single { NewsListInteractorDefinition(this, it) }
    // For the typed single to compile, this builder's result must be a NewsDetailRepository.
    single<NewsDetailRepository> { NewsDetailRepositoryImplDefinition(this, it) }
    // No definition here uses a qualifier or createdAtStart, so each type maps to one unnamed
    // singleton built lazily.
    single { NewsDetailInteractorDefinition(this, it) }
}
