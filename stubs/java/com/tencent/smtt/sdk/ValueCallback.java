// Stand-in for Tencent TBS/X5 SDK (library not served): value callback used by file choosers.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
