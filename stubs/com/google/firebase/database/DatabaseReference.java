// Stand-in for the Firebase Realtime Database client: a path into the process's tree of values.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Unlike Firebase, which rejects '.', '#', '$', '[' and ']' in a path, this stub checks
     * nothing.
     */
    public DatabaseReference child(String path) {
        return new DatabaseReference(database, join(this.path, path));
    }

    /** Replaces the node at this path; null removes it. */
    public void setValue(Object value) {
        database.set(path, value);
    }

    /** Answers now and again on each change at or under this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.answer(path, listener);
    }

    /** Joins two paths with one slash between segments and none at the ends. */
    static String join(String parent, String child) {
        StringBuilder joined = new StringBuilder();
        for (String segment : (parent + "/" + child).split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(segment);
            }
        }
        return joined.toString();
    }
}
