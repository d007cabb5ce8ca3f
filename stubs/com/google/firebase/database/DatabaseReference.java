// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database is not served): a type the code names only.
package com.google.firebase.database;

/**
 * No child, setValue or listener methods, unlike the library's class.
 */
public class DatabaseReference extends Query {
}
