/*
 * Lets code request schedulers by role, so that implementations other than AppSchedulers can be
 * substituted.
 */
package thousand.group.atlas.global.system

import io.reactivex.Scheduler

interface SchedulersProvider {
    fun ui(): Scheduler
    fun computation(): Scheduler
    fun trampoline(): Scheduler
    fun newThread(): Scheduler
    fun io(): Scheduler
}
