// Stand-in for Firebase Realtime Database's ValueEventListener (firebase-database is not served): a type the code names only.
package com.google.firebase.database;

/**
 * Declares neither onDataChange nor onCancelled, unlike the library's interface.
 */
public interface ValueEventListener {
}
