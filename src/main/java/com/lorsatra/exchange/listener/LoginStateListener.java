package com.lorsatra.exchange.listener;

/**
 * Told which main tab became active; flags is one of the AppConstants.KEY_*_FRAGMENT names.
 */
public interface LoginStateListener {

    void onLoginStateChanged(String flags);
}
