// Stand-in for AgentWebX5 (library not served): lifecycle calls forwarded to the agent's WebView.
package com.just.agentwebX5;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
