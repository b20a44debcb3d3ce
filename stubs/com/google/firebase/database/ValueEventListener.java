package com.google.firebase.database;

/** Stand-in for Firebase's listener of a value read. */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
