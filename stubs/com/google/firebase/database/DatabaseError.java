// Stand-in for the Firebase Realtime Database client: the in-process tree never fails a read, so
// nothing makes one of these; it is the type that ValueEventListener.onCancelled takes.
package com.google.firebase.database;

/**
 * No code or message, unlike Firebase's.
 */
public class DatabaseError {
}
