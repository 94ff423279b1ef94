package com.mitevex.dapp;

/**
 * Progress of one install into the private space, reported by the clone engine: started, then
 * progress (0..100), then finished with the outcome.
 */
public interface IPackageTracker {
    void handleStarted(String packageName);

    void handleProgress(String packageName, int progress);

    void handleFinished(String packageName, boolean status);
}
