package io.flic.lib;

/**
 * Stand-in for the Flic client library's callback that receives the manager once it is ready.
 */
public interface FlicManagerInitializedCallback {
    void onInitialized(FlicManager manager);
}
