// Stand-in for Firebase Realtime Database; the in-memory tree raises no errors.
package com.google.firebase.database;

public class DatabaseError {
}
