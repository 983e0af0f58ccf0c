/*
 * A mutable property reference bound to one SearchFragment's sectionAdapter. Its get and set go
 * straight to that field through a cast receiver, while name, signature and owner identify the
 * property to Kotlin reflection as belonging to SearchFragment.
 */
package thousand.group.azimutgas.views.main.presentations.search

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import thousand.group.azimutgas.global.adapters.SectionNamesAdapter

internal class SearchFragmentSetSectionAdapter1(receiver: SearchFragment) : MutablePropertyReference0(receiver) {
        override val name get() = "sectionAdapter"
        override fun getSignature() = "getSectionAdapter()Lthousand/group/azimutgas/global/adapters/SectionNamesAdapter;"
        override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(SearchFragment::class.java)
        override fun get() = (receiver as SearchFragment).sectionAdapter
        /**
         * Only a SectionNamesAdapter can be stored, since anything else fails the cast. get throws
         * until the field has been set.
         */
        override fun set(value: Any?) { (receiver as SearchFragment).sectionAdapter = value as SectionNamesAdapter }
    }
