// Stand-in for com.google.firebase.iid.InstanceIdResult (Firebase Instance ID), see
// FirebaseInstanceId.kt. Only the member this app reads: token.
package com.google.firebase.iid

interface InstanceIdResult {
    val token: String
}
