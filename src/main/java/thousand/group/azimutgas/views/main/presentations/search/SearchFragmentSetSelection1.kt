/*
 * A third bound reference to SearchFragment's sectionAdapter, with the same name, signature and
 * owner as the other two. get returns the fragment's current adapter and set replaces it on that
 * same fragment instance.
 */
package thousand.group.azimutgas.views.main.presentations.search

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import thousand.group.azimutgas.global.adapters.SectionNamesAdapter

internal class SearchFragmentSetSelection1(receiver: SearchFragment) : MutablePropertyReference0(receiver) {
        override val name get() = "sectionAdapter"
        override fun getSignature() = "getSectionAdapter()Lthousand/group/azimutgas/global/adapters/SectionNamesAdapter;"
        override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(SearchFragment::class.java)
        override fun get() = (receiver as SearchFragment).sectionAdapter
        /**
         * The cast rejects any value that is not a SectionNamesAdapter. get fails until
         * setSectionAdapter has assigned the field.
         */
        override fun set(value: Any?) { (receiver as SearchFragment).sectionAdapter = value as SectionNamesAdapter }
    }
