// Stand-in for FlycoTabLayout (library not served): called when a tab is clicked: onTabSelect for a new tab, onTabReselect for the current one.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
