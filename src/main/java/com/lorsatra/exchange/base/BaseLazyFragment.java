/*
 * Turns visibility hints into load calls: each time the hint becomes true, isVisible is set and
 * lazyLoad runs; each time it becomes false, stopLoad runs.
 */
package com.lorsatra.exchange.base;

public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean isVisible;
    public boolean hasMoreData = true;

    protected abstract void lazyLoad();

    protected abstract void stopLoad();



    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
        stopLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
}
