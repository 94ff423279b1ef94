package com.google.firebase.auth;

import welsarel.DependencyContainer;
import welsarel.QualifiedKey;

/**
 * Stand-in for Firebase Auth's component registrar (sign-in is not served or rebuilt here): its
 * factory makes a FirebaseAuth that cannot sign in.
 */
public class FirebaseAuthRegistrar {
    public static FirebaseAuth _lambda$getComponents$0(QualifiedKey backgroundExecutor, QualifiedKey blockingExecutor,
            QualifiedKey lightweightExecutor, QualifiedKey scheduledExecutor, QualifiedKey uiExecutor,
            DependencyContainer container) {
        return new FirebaseAuth();
    }
}
