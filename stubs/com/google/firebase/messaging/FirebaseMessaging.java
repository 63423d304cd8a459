// Stand-in for Firebase Messaging's entry class: l is its token store, which the code types as the
// recorder's preference store.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public static app.session2.SessionStore l;
}
