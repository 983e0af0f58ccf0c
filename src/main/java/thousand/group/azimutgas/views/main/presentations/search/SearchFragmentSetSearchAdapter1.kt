/*
 * A mutable property reference bound to one SearchFragment's searchAdapter. get and set read and
 * write that field directly through a cast receiver. name and signature describe the property for
 * Kotlin reflection, and getOwner reports SearchFragment as the declaring class.
 */
package thousand.group.azimutgas.views.main.presentations.search

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import thousand.group.azimutgas.global.adapters.SearchGoodAdapter

internal class SearchFragmentSetSearchAdapter1(receiver: SearchFragment) : MutablePropertyReference0(receiver) {
        override val name get() = "searchAdapter"
        override fun getSignature() = "getSearchAdapter()Lthousand/group/azimutgas/global/adapters/SearchGoodAdapter;"
        override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(SearchFragment::class.java)
        override fun get() = (receiver as SearchFragment).searchAdapter
        /**
         * get throws UninitializedPropertyAccessException before the adapter exists. set throws
         * ClassCastException for anything but a SearchGoodAdapter.
         */
        override fun set(value: Any?) { (receiver as SearchFragment).searchAdapter = value as SearchGoodAdapter }
    }
