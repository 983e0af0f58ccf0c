/*
 * Registers a scoped NewsDetailPresenter that takes Koin's Android context rather than a passed
 * parameter, with its other two arguments resolved by type.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.ScopeSet
import thousand.group.azimutgas.views.main.presentations.news_detail.NewsDetailPresenter

val NewsDetailPresenterDeclaration: ScopeSet.() -> Unit = {
    scoped { NewsDetailPresenter(androidContext(), get(), get()) }
}
