/*
 * Maps the app's screens to Moxy's binding objects through two lookup tables and three static
 * lookups that read them. getPresenterBinders takes a view class and returns its binder list.
 * getViewState takes a presenter class and asks the matching provider for a view state.
 * getStrategy answers null for every class. Keys are exact Class objects, so a subclass of a
 * listed screen, or a screen left out of a table, gets null; adding a screen needs its imports and
 * one entry in each table, one keyed by the screen and one by its presenter.
 */
package com.arellomobile.mvp

import thousand.group.azimutgas.views.auth.presentations.activity.AuthActivity
import thousand.group.azimutgas.views.auth.presentations.activity.AuthPresenter
import thousand.group.azimutgas.views.auth.presentations.activity.`AuthActivity$$PresentersBinder`
import thousand.group.azimutgas.views.auth.presentations.activity.`AuthPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_number.EnterNumberFragment
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_number.EnterNumberPresenter
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_number.`EnterNumberFragment$$PresentersBinder`
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_number.`EnterNumberPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_pass.EnterPassFragment
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_pass.EnterPassPresenter
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_pass.`EnterPassFragment$$PresentersBinder`
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_pass.`EnterPassPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.auth.presentations.login.LoginFragment
import thousand.group.azimutgas.views.auth.presentations.login.LoginPresenter
import thousand.group.azimutgas.views.auth.presentations.login.`LoginFragment$$PresentersBinder`
import thousand.group.azimutgas.views.auth.presentations.login.`LoginPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.auth.presentations.regedit.RegeditFragment
import thousand.group.azimutgas.views.auth.presentations.regedit.RegeditPresenter
import thousand.group.azimutgas.views.auth.presentations.regedit.`RegeditFragment$$PresentersBinder`
import thousand.group.azimutgas.views.auth.presentations.regedit.`RegeditPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.auth.presentations.signup.SignUpFragment
import thousand.group.azimutgas.views.auth.presentations.signup.SignUpPresenter
import thousand.group.azimutgas.views.auth.presentations.signup.`SignUpFragment$$PresentersBinder`
import thousand.group.azimutgas.views.auth.presentations.signup.`SignUpPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.auth.presentations.verify_code.VerifyCodeFragment
import thousand.group.azimutgas.views.auth.presentations.verify_code.VerifyCodePresenter
import thousand.group.azimutgas.views.auth.presentations.verify_code.`VerifyCodeFragment$$PresentersBinder`
import thousand.group.azimutgas.views.auth.presentations.verify_code.`VerifyCodePresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.common.presentations.photo_select.PhotoSelectDialogFragment
import thousand.group.azimutgas.views.common.presentations.photo_select.PhotoSelectPresenter
import thousand.group.azimutgas.views.common.presentations.photo_select.`PhotoSelectDialogFragment$$PresentersBinder`
import thousand.group.azimutgas.views.common.presentations.photo_select.`PhotoSelectPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.activity.MainActivity
import thousand.group.azimutgas.views.main.presentations.activity.MainPresenter
import thousand.group.azimutgas.views.main.presentations.activity.`MainActivity$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.activity.`MainPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.basket.BasketFragment
import thousand.group.azimutgas.views.main.presentations.basket.BasketFragmentPresentersBinder
import thousand.group.azimutgas.views.main.presentations.basket.BasketPresenter
import thousand.group.azimutgas.views.main.presentations.basket.`BasketPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.change_phone.ChangePhoneFragment
import thousand.group.azimutgas.views.main.presentations.change_phone.ChangePhonePresenter
import thousand.group.azimutgas.views.main.presentations.change_phone.`ChangePhoneFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.change_phone.`ChangePhonePresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.comments_create.CommentsCreateFragment
import thousand.group.azimutgas.views.main.presentations.comments_create.CommentsCreatePresenter
import thousand.group.azimutgas.views.main.presentations.comments_create.`CommentsCreateFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.comments_create.`CommentsCreatePresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.comments_list.CommentsListFragment
import thousand.group.azimutgas.views.main.presentations.comments_list.CommentsListPresenter
import thousand.group.azimutgas.views.main.presentations.comments_list.`CommentsListFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.comments_list.`CommentsListPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.courier_profile.CourierProfileFragment
import thousand.group.azimutgas.views.main.presentations.courier_profile.CourierProfilePresenter
import thousand.group.azimutgas.views.main.presentations.courier_profile.`CourierProfileFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.courier_profile.`CourierProfilePresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.form_order.FormOrderFragment
import thousand.group.azimutgas.views.main.presentations.form_order.FormOrderFragmentPresentersBinder
import thousand.group.azimutgas.views.main.presentations.form_order.FormOrderPresenter
import thousand.group.azimutgas.views.main.presentations.form_order.`FormOrderPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.good_detail.GoodDetailFragment
import thousand.group.azimutgas.views.main.presentations.good_detail.GoodDetailPresenter
import thousand.group.azimutgas.views.main.presentations.good_detail.`GoodDetailFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.good_detail.`GoodDetailPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.heart.HeartFragment
import thousand.group.azimutgas.views.main.presentations.heart.HeartPresenter
import thousand.group.azimutgas.views.main.presentations.heart.`HeartFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.heart.`HeartPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.history.HistoryFragment
import thousand.group.azimutgas.views.main.presentations.history.HistoryPresenter
import thousand.group.azimutgas.views.main.presentations.history.`HistoryFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.history.`HistoryPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.history_detail.HistoryDetailFragment
import thousand.group.azimutgas.views.main.presentations.history_detail.HistoryDetailPresenter
import thousand.group.azimutgas.views.main.presentations.history_detail.`HistoryDetailFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.history_detail.`HistoryDetailPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.history_map.HistoryMapFragment
import thousand.group.azimutgas.views.main.presentations.history_map.HistoryMapPresenter
import thousand.group.azimutgas.views.main.presentations.history_map.`HistoryMapFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.history_map.`HistoryMapPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.home.HomeFragment
import thousand.group.azimutgas.views.main.presentations.home.HomePresenter
import thousand.group.azimutgas.views.main.presentations.home.`HomeFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.home.`HomePresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.lang_change.LangChangeFragment
import thousand.group.azimutgas.views.main.presentations.lang_change.LangChangePresenter
import thousand.group.azimutgas.views.main.presentations.lang_change.`LangChangeFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.lang_change.`LangChangePresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.map.MapFragment
import thousand.group.azimutgas.views.main.presentations.map.MapPresenter
import thousand.group.azimutgas.views.main.presentations.map.`MapFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.map.`MapPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.news_detail.NewsDetailFragment
import thousand.group.azimutgas.views.main.presentations.news_detail.NewsDetailPresenter
import thousand.group.azimutgas.views.main.presentations.news_detail.`NewsDetailFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.news_detail.`NewsDetailPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.news_list.NewsListFragment
import thousand.group.azimutgas.views.main.presentations.news_list.NewsListFragmentPresentersBinder
import thousand.group.azimutgas.views.main.presentations.news_list.NewsListPresenter
import thousand.group.azimutgas.views.main.presentations.news_list.NewsListPresenterViewStateProvider
import thousand.group.azimutgas.views.main.presentations.privacy.PrivacyFragment
import thousand.group.azimutgas.views.main.presentations.privacy.PrivacyPresenter
import thousand.group.azimutgas.views.main.presentations.privacy.`PrivacyFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.privacy.`PrivacyPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.profile.ProfileFragment
import thousand.group.azimutgas.views.main.presentations.profile.ProfilePresenter
import thousand.group.azimutgas.views.main.presentations.profile.`ProfileFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.profile.`ProfilePresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.profile_address_adding.ProfileAddressAddFragment
import thousand.group.azimutgas.views.main.presentations.profile_address_adding.ProfileAddressAddPresenter
import thousand.group.azimutgas.views.main.presentations.profile_address_adding.`ProfileAddressAddFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.profile_address_adding.`ProfileAddressAddPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.profile_card_adding.ProfileCardAddFragment
import thousand.group.azimutgas.views.main.presentations.profile_card_adding.ProfileCardAddPresenter
import thousand.group.azimutgas.views.main.presentations.profile_card_adding.`ProfileCardAddFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.profile_card_adding.`ProfileCardAddPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.profile_edit.ProfileEditFragment
import thousand.group.azimutgas.views.main.presentations.profile_edit.ProfileEditPresenter
import thousand.group.azimutgas.views.main.presentations.profile_edit.`ProfileEditFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.profile_edit.`ProfileEditPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.search.SearchFragment
import thousand.group.azimutgas.views.main.presentations.search.SearchFragmentPresentersBinder
import thousand.group.azimutgas.views.main.presentations.search.SearchPresenter
import thousand.group.azimutgas.views.main.presentations.search.`SearchPresenter$$ViewStateProvider`
import thousand.group.azimutgas.views.main.presentations.web_card.WebCardFragment
import thousand.group.azimutgas.views.main.presentations.web_card.WebCardPresenter
import thousand.group.azimutgas.views.main.presentations.web_card.`WebCardFragment$$PresentersBinder`
import thousand.group.azimutgas.views.main.presentations.web_card.`WebCardPresenter$$ViewStateProvider`

/**
 * What Moxy's annotation processor would generate: each view class to its presenter binders, each
 * presenter class to a new instance of its view state. Strategies are left to Moxy (null).
 */
class MoxyReflector {

    /**
     * Both tables are built in declaration order when the companion object is first initialised,
     * which happens on the first call to any of the lookups, and are not rebuilt afterwards. Every
     * binder and provider below is therefore created once, up front, and the same instance is
     * handed out by every later lookup. ViewStateProvider needs no import because it resolves from
     * this file's own package.
     */
    companion object {
        /**
         * One entry per screen, 32 in all, each a one-element list holding that screen's binder.
         * The values are typed Any, so the compiler checks neither that a binder belongs to its
         * key nor that a list is non-empty, and pairing a binder with the wrong screen compiles
         * without complaint. Four entries use binder classes whose names lack the $$ separator;
         * the table stores the instance and does not depend on its name. mapOf keeps the last pair
         * for a repeated key, so listing a screen twice would silently drop the earlier binder.
         */
        private val presenterBinders: Map<Class<*>, List<Any>> = mapOf(
            AuthActivity::class.java to listOf<Any>(`AuthActivity$$PresentersBinder`()),
            EnterNumberFragment::class.java to listOf<Any>(`EnterNumberFragment$$PresentersBinder`()),
            EnterPassFragment::class.java to listOf<Any>(`EnterPassFragment$$PresentersBinder`()),
            LoginFragment::class.java to listOf<Any>(`LoginFragment$$PresentersBinder`()),
            RegeditFragment::class.java to listOf<Any>(`RegeditFragment$$PresentersBinder`()),
            SignUpFragment::class.java to listOf<Any>(`SignUpFragment$$PresentersBinder`()),
            VerifyCodeFragment::class.java to listOf<Any>(`VerifyCodeFragment$$PresentersBinder`()),
            PhotoSelectDialogFragment::class.java to listOf<Any>(`PhotoSelectDialogFragment$$PresentersBinder`()),
            MainActivity::class.java to listOf<Any>(`MainActivity$$PresentersBinder`()),
            BasketFragment::class.java to listOf<Any>(BasketFragmentPresentersBinder()),
            ChangePhoneFragment::class.java to listOf<Any>(`ChangePhoneFragment$$PresentersBinder`()),
            CommentsCreateFragment::class.java to listOf<Any>(`CommentsCreateFragment$$PresentersBinder`()),
            CommentsListFragment::class.java to listOf<Any>(`CommentsListFragment$$PresentersBinder`()),
            CourierProfileFragment::class.java to listOf<Any>(`CourierProfileFragment$$PresentersBinder`()),
            FormOrderFragment::class.java to listOf<Any>(FormOrderFragmentPresentersBinder()),
            GoodDetailFragment::class.java to listOf<Any>(`GoodDetailFragment$$PresentersBinder`()),
            HeartFragment::class.java to listOf<Any>(`HeartFragment$$PresentersBinder`()),
            HistoryFragment::class.java to listOf<Any>(`HistoryFragment$$PresentersBinder`()),
            HistoryDetailFragment::class.java to listOf<Any>(`HistoryDetailFragment$$PresentersBinder`()),
            HistoryMapFragment::class.java to listOf<Any>(`HistoryMapFragment$$PresentersBinder`()),
            HomeFragment::class.java to listOf<Any>(`HomeFragment$$PresentersBinder`()),
            LangChangeFragment::class.java to listOf<Any>(`LangChangeFragment$$PresentersBinder`()),
            MapFragment::class.java to listOf<Any>(`MapFragment$$PresentersBinder`()),
            NewsDetailFragment::class.java to listOf<Any>(`NewsDetailFragment$$PresentersBinder`()),
            NewsListFragment::class.java to listOf<Any>(NewsListFragmentPresentersBinder()),
            PrivacyFragment::class.java to listOf<Any>(`PrivacyFragment$$PresentersBinder`()),
            ProfileFragment::class.java to listOf<Any>(`ProfileFragment$$PresentersBinder`()),
            ProfileAddressAddFragment::class.java to listOf<Any>(`ProfileAddressAddFragment$$PresentersBinder`()),
            ProfileCardAddFragment::class.java to listOf<Any>(`ProfileCardAddFragment$$PresentersBinder`()),
            ProfileEditFragment::class.java to listOf<Any>(`ProfileEditFragment$$PresentersBinder`()),
            SearchFragment::class.java to listOf<Any>(SearchFragmentPresentersBinder()),
            WebCardFragment::class.java to listOf<Any>(`WebCardFragment$$PresentersBinder`())
        )

        /**
         * Keyed by presenter class rather than view class, with 32 entries in the same order as
         * the binder table. Each value is a provider, not a view state, so a view state is
         * requested from the provider on each lookup instead of one being stored here.
         * NewsListPresenter's provider is the only class in this table named without the $$
         * separator.
         */
        private val viewStateProviders: Map<Class<*>, ViewStateProvider> = mapOf(
            AuthPresenter::class.java to `AuthPresenter$$ViewStateProvider`(),
            EnterNumberPresenter::class.java to `EnterNumberPresenter$$ViewStateProvider`(),
            EnterPassPresenter::class.java to `EnterPassPresenter$$ViewStateProvider`(),
            LoginPresenter::class.java to `LoginPresenter$$ViewStateProvider`(),
            RegeditPresenter::class.java to `RegeditPresenter$$ViewStateProvider`(),
            SignUpPresenter::class.java to `SignUpPresenter$$ViewStateProvider`(),
            VerifyCodePresenter::class.java to `VerifyCodePresenter$$ViewStateProvider`(),
            PhotoSelectPresenter::class.java to `PhotoSelectPresenter$$ViewStateProvider`(),
            MainPresenter::class.java to `MainPresenter$$ViewStateProvider`(),
            BasketPresenter::class.java to `BasketPresenter$$ViewStateProvider`(),
            ChangePhonePresenter::class.java to `ChangePhonePresenter$$ViewStateProvider`(),
            CommentsCreatePresenter::class.java to `CommentsCreatePresenter$$ViewStateProvider`(),
            CommentsListPresenter::class.java to `CommentsListPresenter$$ViewStateProvider`(),
            CourierProfilePresenter::class.java to `CourierProfilePresenter$$ViewStateProvider`(),
            FormOrderPresenter::class.java to `FormOrderPresenter$$ViewStateProvider`(),
            GoodDetailPresenter::class.java to `GoodDetailPresenter$$ViewStateProvider`(),
            HeartPresenter::class.java to `HeartPresenter$$ViewStateProvider`(),
            HistoryPresenter::class.java to `HistoryPresenter$$ViewStateProvider`(),
            HistoryDetailPresenter::class.java to `HistoryDetailPresenter$$ViewStateProvider`(),
            HistoryMapPresenter::class.java to `HistoryMapPresenter$$ViewStateProvider`(),
            HomePresenter::class.java to `HomePresenter$$ViewStateProvider`(),
            LangChangePresenter::class.java to `LangChangePresenter$$ViewStateProvider`(),
            MapPresenter::class.java to `MapPresenter$$ViewStateProvider`(),
            NewsDetailPresenter::class.java to `NewsDetailPresenter$$ViewStateProvider`(),
            NewsListPresenter::class.java to NewsListPresenterViewStateProvider(),
            PrivacyPresenter::class.java to `PrivacyPresenter$$ViewStateProvider`(),
            ProfilePresenter::class.java to `ProfilePresenter$$ViewStateProvider`(),
            ProfileAddressAddPresenter::class.java to `ProfileAddressAddPresenter$$ViewStateProvider`(),
            ProfileCardAddPresenter::class.java to `ProfileCardAddPresenter$$ViewStateProvider`(),
            ProfileEditPresenter::class.java to `ProfileEditPresenter$$ViewStateProvider`(),
            SearchPresenter::class.java to `SearchPresenter$$ViewStateProvider`(),
            WebCardPresenter::class.java to `WebCardPresenter$$ViewStateProvider`()
        )

        @JvmStatic
        fun getPresenterBinders(delegated: Class<*>): List<Any>? = presenterBinders[delegated]

        /**
         * Looks up the provider for the exact presenter class and calls its getViewState on every
         * call; the safe call turns a missing provider into null without calling anything. For
         * example, LoginPresenter::class.java reaches the LoginPresenter provider, while a
         * presenter absent from the table returns null. The result is typed Any, so this table
         * does not need to know each view state's type.
         */
        @JvmStatic
        fun getViewState(presenterClass: Class<*>): Any? = viewStateProviders[presenterClass]?.getViewState()

        @JvmStatic
        fun getStrategy(strategyClass: Class<*>): Any? = null
    }
}
