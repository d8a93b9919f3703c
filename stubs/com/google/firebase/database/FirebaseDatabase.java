// Stand-in for the Firebase Realtime Database client and its server. The server's data is a JSON
// file in the shape of a database export, named by the system property firebase.database.file.
package com.google.firebase.database;

public class FirebaseDatabase {

    /**
     * Returns a new object on each call, whereas Firebase returns one shared instance.
     */
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
