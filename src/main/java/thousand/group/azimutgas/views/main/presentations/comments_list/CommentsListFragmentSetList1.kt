/*
 * Behaves exactly like CommentsListFragmentSetAdapter1: a bound, mutable reference to one
 * fragment's adapter property, despite its name. Reading returns the adapter field, and writing
 * assigns it.
 */
package thousand.group.azimutgas.views.main.presentations.comments_list

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import thousand.group.azimutgas.global.adapters.CommentsAdapter

internal class CommentsListFragmentSetList1(fragment: CommentsListFragment)
    : MutablePropertyReference0(fragment
) {
    override fun get(): Any? {
        return (this.receiver as CommentsListFragment).adapter
    }

    /**
     * Assigning null or a value that is not a CommentsAdapter throws at the cast.
     */
    override fun set(value: Any?) {
        (this.receiver as CommentsListFragment).adapter = value as CommentsAdapter
    }

    override val name: String get() {
        return "adapter"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CommentsListFragment::class.java)
    }

    /**
     * Describes the getAdapter getter, which returns CommentsAdapter.
     */
    override fun getSignature(): String {
        return "getAdapter()Lthousand/group/azimutgas/global/adapters/CommentsAdapter;"
    }

}
