package com.app.FCM;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * The app's Firebase messaging service. DemoSyncJob starts it before Android O to keep the
 * driver reachable; the messages themselves are handled by the library.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
}
