// Stand-in for the Firebase Realtime Database: the tree is kept by the backend server and read over
// HTTPS from <TREE_URL><path>, which answers with the JSON of that node, or null when absent.
package com.google.firebase.database;

public class FirebaseDatabase {

    static final String TREE_URL = "https://api.courier.example/firebase/";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
