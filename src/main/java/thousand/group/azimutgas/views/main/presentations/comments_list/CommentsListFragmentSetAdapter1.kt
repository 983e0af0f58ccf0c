/*
 * A bound, mutable reference to the adapter property of one CommentsListFragment. get and set read
 * and write that fragment's field, name reports "adapter", and the owner is the fragment's Kotlin
 * class.
 */
package thousand.group.azimutgas.views.main.presentations.comments_list

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import thousand.group.azimutgas.global.adapters.CommentsAdapter

internal class CommentsListFragmentSetAdapter1(fragment: CommentsListFragment) : MutablePropertyReference0(
    fragment
) {
    override fun get(): Any? {
        return (this.receiver as CommentsListFragment).adapter
    }

    /**
     * The cast throws on null or on any value that is not a CommentsAdapter.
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
     * The signature names the JVM getter and its return type descriptor.
     */
    override fun getSignature(): String {
        return "getAdapter()Lthousand/group/azimutgas/global/adapters/CommentsAdapter;"
    }

}
