// Stand-in for Firebase Realtime Database's Query (firebase-database is not served): a type the code names only.
package com.google.firebase.database;

public class Query {
}
