// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging), see
// FirebaseMessagingService.kt. Built from a data map (and, optionally, a notification payload);
// only the members this app reads: data and notification?.body.
package com.google.firebase.messaging

class RemoteMessage(
    val data: Map<String, String>,
    val notification: Notification? = null
) {

    class Notification(val body: String?)
}
