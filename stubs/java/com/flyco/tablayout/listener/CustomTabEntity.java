// Stand-in for FlycoTabLayout (library not served): one tab of a CommonTabLayout (title and optional icons).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
