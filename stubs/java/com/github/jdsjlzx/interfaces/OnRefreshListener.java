// Stand-in for LRecyclerView (library not served): called when the list is pulled down past its refresh header and released.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {

    void onRefresh();
}
