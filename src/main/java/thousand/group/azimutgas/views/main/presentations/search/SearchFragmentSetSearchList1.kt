/*
 * The same bound reference to searchAdapter as SearchFragmentSetSearchAdapter1, with identical
 * name, signature and owner. Reads and writes go to the given fragment's field, so both classes
 * see and change the same adapter.
 */
package thousand.group.azimutgas.views.main.presentations.search

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import thousand.group.azimutgas.global.adapters.SearchGoodAdapter

internal class SearchFragmentSetSearchList1(receiver: SearchFragment) : MutablePropertyReference0(receiver) {
        override val name get() = "searchAdapter"
        override fun getSignature() = "getSearchAdapter()Lthousand/group/azimutgas/global/adapters/SearchGoodAdapter;"
        override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(SearchFragment::class.java)
        override fun get() = (receiver as SearchFragment).searchAdapter
        /**
         * A null or wrongly typed value fails the cast. Reading before setSearchAdapter has run
         * throws for the unset lateinit field.
         */
        override fun set(value: Any?) { (receiver as SearchFragment).searchAdapter = value as SearchGoodAdapter }
    }
