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
 * Every definition here is a single, so the container builds each repository and interactor at
 * most once, on first request, and hands the same instance to every caller until the container is
 * stopped. Any state one of them keeps is shared by all screens that inject it.
 */
val interactorMainModule: Module = module {
    // The repository is registered under its interface type only. get() for MainRepository
    // resolves here, but asking the container for MainRepositoryImpl itself finds no definition
    // and throws.
    single<MainRepository> { MainRepositoryImpl(get()) }
    // The interactor's get() infers the constructor parameter type. Each pair in this block relies
    // on that type matching the interface registered on the line above. If a parameter is changed
    // to an Impl class or another type, resolution fails at first injection rather than at compile
    // time.
    single { MainInteractor(get()) }
    // The same repository-then-interactor pattern repeats for each screen below. A new screen
    // needs both lines, and its repository must be declared with the interface as the type
    // argument so its interactor can resolve it.
    single<HomeRepository> { HomeRepositoryImpl(get()) }
    single { HomeInteractor(get()) }
    single<HistoryRepository> { HistoryRepositoryImpl(get()) }
    single { HistoryInteractor(get()) }
    single<HeartRepository> { HeartRepositoryImpl(get()) }
    single { HeartInteractor(get()) }
    single<ProfileRepository> { ProfileRepositoryImpl(get()) }
    single { ProfileInteractor(get()) }
    single<GoodDetailRepository> { GoodDetailRepositoryImpl(get()) }
    single { GoodDetailInteractor(get()) }
    single<BasketRepository> { BasketRepositoryImpl(get()) }
    single { BasketInteractor(get()) }
    single<FormOrderRepository> { FormOrderRepositoryImpl(get()) }
    single { FormOrderInteractor(get()) }
    single<MapRepository> { MapRepositoryImpl(get()) }
    single { MapInteractor(get()) }
    single<SearchRepository> { SearchRepositoryImpl(get()) }
    single { SearchInteractor(get()) }
    single<HistoryDetailRepository> { HistoryDetailRepositoryImpl(get()) }
    single { HistoryDetailInteractor(get()) }
    single<HistoryMapRepository> { HistoryMapRepositoryImpl(get()) }
    single { HistoryMapInteractor(get()) }
    single<CourierProfileRepository> { CourierProfileRepositoryImpl(get()) }
    single { CourierProfileInteractor(get()) }
    single<CommentsListRepository> { CommentsListRepositoryImpl(get()) }
    single { CommentsListInteractor(get()) }
    single<CommentsCreateRepository> { CommentsCreateRepositoryImpl(get()) }
    single { CommentsCreateInteractor(get()) }
    single<ProfileEditRepository> { ProfileEditRepositoryImpl(get()) }
    single { ProfileEditInteractor(get()) }
    single<ProfileAddressAddRepository> { ProfileAddressAddRepositoryImpl(get()) }
    single { ProfileAddressAddInteractor(get()) }
    single<ProfileCardAddRepository> { ProfileCardAddRepositoryImpl(get()) }
    single { ProfileCardAddInteractor(get()) }
    single<LangChangeRepository> { LangChangeRepositoryImpl(get()) }
    single { LangChangeInteractor(get()) }
    single<PrivacyRepository> { PrivacyRepositoryImpl(get()) }
    single { PrivacyInteractor(get()) }
    single<NewsListRepository> { NewsListRepositoryImpl(get()) }
    single { NewsListInteractor(get()) }
    single<NewsDetailRepository> { NewsDetailRepositoryImpl(get()) }
    single { NewsDetailInteractor(get()) }
}
