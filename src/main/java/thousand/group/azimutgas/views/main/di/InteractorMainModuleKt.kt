package thousand.group.azimutgas.views.main.di

import org.koin.core.module.Module
import org.koin.dsl.module
import thousand.group.azimutgas.views.main.repositories.activity.MainRepository
import thousand.group.azimutgas.views.main.repositories.basket.BasketRepository
import thousand.group.azimutgas.views.main.repositories.form_order.FormOrderRepository
import thousand.group.azimutgas.views.main.repositories.good_detail.GoodDetailRepository
import thousand.group.azimutgas.views.main.repositories.map.MapRepository
import thousand.group.azimutgas.views.main.repositories.search.SearchRepository

// Repositories are bound to their interfaces, which the interactors resolve from the scope
val interactorMainModule: Module = module {
	// single keeps one repository per Koin container, shared by every interactor; order of
	// declarations doesn't matter since lookups happen at get time.
	single<MainRepository> { MainRepositoryFactory(this, it) }
	// factory builds a fresh interactor on every injection, so none of them carry state between
	// screens.
	factory { MainInteractorFactory(this, it) }
	factory { ProfileInteractorFactory(this, it) }
	single<GoodDetailRepository> { GoodDetailRepositoryFactory(this, it) }
	factory { GoodDetailInteractorFactory(this, it) }
	single<BasketRepository> { BasketRepositoryFactory(this, it) }
	factory { BasketInteractorFactory(this, it) }
	single<FormOrderRepository> { FormOrderRepositoryFactory(this, it) }
	factory { FormOrderInteractorFactory(this, it) }
	single<MapRepository> { MapRepositoryFactory(this, it) }
	factory { MapInteractorFactory(this, it) }
	single<SearchRepository> { SearchRepositoryFactory(this, it) }
}
