package com.cyvobex.fastlitepros.permissionhelper;

/**
 * Interface for retrieving permission callback.
 */
public interface PermissionResult {

    /**
     * Permission granted callback.
     */
    void permissionGranted();

    /**
     * Permission denied callback.
     */
    void permissionDenied();

    /**
     * Permission forever denied callback.
     */
    void permissionForeverDenied();
}
