/*
 * Keeps named countdowns in one process-wide map and decrements them once per second. getInstance
 * creates the singleton and its map on the first call, so every other method depends on it having
 * run. start subscribes a one-second Rx interval whose ticks arrive on the Android main thread.
 * Each tick lowers every stored value by one, drops values that go below zero, then posts a
 * LogoutEvent on the default EventBus. putTime and putIfNotRunning add entries, getRemaining reads
 * them and remove cancels one.
 */
package com.lorsatra.exchange.utils;

import rx.Observable;
import com.lorsatra.exchange.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CountdownManager {
    private CountdownManager() {
    }

    private static CountdownManager instance;
    private static rx.Subscription subscription;
    /**
     * Remaining count per key; each tick subtracts 1, so putTime("k", 3L) reads 2, 1 and 0 on the
     * next three ticks, and the key is gone after the fourth.
     */
    private static Map<String, Long> countdownMap;

    public static synchronized CountdownManager getInstance() {
        if (instance == null)
            init();
        return instance;
    }

    private static void init() {
        instance = new CountdownManager();
        countdownMap = new HashMap<>();
    }

    private void tick() {
        try {
            Iterator iter = countdownMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                long leftTime = countdownMap.get(entry.getKey()) - 1;
                if (leftTime < 0) {
                    iter.remove();
                } else {
                    // Replacing the value of an existing key does not change the map's structure,
                    // so this put is allowed while the iterator is open; only iter.remove deletes
                    // during the loop.
                    countdownMap.put(String.valueOf(entry.getKey()), leftTime);
                    com.common.log.Logger.d("TAG", countdownMap.get(entry.getKey()).toString());
                }
            }
            // Posted after every tick, whether or not any entry changed and even when the map is
            // empty.
            EventBus.getDefault().post(new LogoutEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void remove(String key) {
        countdownMap.remove(key);
    }

    public void putIfNotRunning(String key, Long millisInFuture) {
        //存在0时，不做
        if (millisInFuture > 0) {
            // A key still above zero keeps its current value; a key at 0 or absent is started with
            // the new value.
            if (getRemaining(key) <= 0) {
                countdownMap.put(key, millisInFuture);
            }
        }

    }

    public long getRemaining(String key) {
        if (countdownMap.get(key) == null) {
            return 0;
        }
        return countdownMap.get(key);
    }

    public void start() {
        // A second call while the interval is live returns at once, so repeated start calls never
        // stack timers.
        if (null != subscription && !subscription.isUnsubscribed()) return;

        // 参数说明：
        // 1、延迟时间
        //2、时间间隔
        //3、时间的单位
        subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(rx.schedulers.Schedulers.computation())
                //在 andoid 是必须要把结果回调扔到主线程显示，这里切换到对应线程进行显示
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        tick();
                    }
                });
    }

    public void putTime(String key, Long millisInFuture) {
        if (millisInFuture <= 0) return;
        countdownMap.put(key, millisInFuture);
    }
}
