// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID): the real client
// needs Google's push servers (and Google's config) to issue a token, which can't be reached
// here. Only the members this app calls: getInstance() and instanceId, a completed task (from the
// served play-services-tasks) whose result's token is made on this machine (a random UUID, kept
// for the life of the process).
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstanceId private constructor() {

    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forResult(result)

    companion object {
        private val instance = FirebaseInstanceId()

        private val result = object : InstanceIdResult {
            override val token: String = UUID.randomUUID().toString()
        }

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}
