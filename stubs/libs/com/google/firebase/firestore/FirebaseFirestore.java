// Stand-in for FirebaseFirestore (com.google.firebase:firebase-firestore), not served: the app keeps no Firestore data, so clearing persistence succeeds at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public Task<Void> clearPersistence() {
        return Tasks.forResult(null);
    }
}
