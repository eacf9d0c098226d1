/*
 * Tracks named countdowns in seconds and decrements them once a second on the Android main thread,
 * posting a ClearEvent after each pass. startTimer begins the shared one-second ticks and
 * stopTimer ends them. start and setCountdown add entries, and tick removes each entry once it
 * would go below zero.
 */
package com.lorsatra.exchange.utils;

import com.lorsatra.exchange.event.ClearEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ExpiryCountdown{

    private static ExpiryCountdown instance;
    private static Map<String, Long> countdowns;
    private static Subscription subscription;

    private ExpiryCountdown() {

    }

    public static synchronized ExpiryCountdown getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }
    /**
     * 初始化单例对象和倒计时表
     */
    private static void init() {
        instance = new ExpiryCountdown();
        countdowns = new HashMap<>();
    }

    /**
     * Each entry counts down to 0 and is removed on the following tick, so a value of 3 reads 2,
     * 1, 0 and is gone on the fourth tick. Writing back an existing key is not a structural
     * change, so the live iterator stays valid.
     */
    private void tick()
    {
        try {
            Iterator<Map.Entry<String, Long>> iterator = countdowns.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Long> entry = iterator.next();
                if (entry.getValue() - 1 < 0) {
                    iterator.remove();
                } else {
                    countdowns.put(entry.getKey(), entry.getValue() - 1);
                    com.common.log.Logger.d("TAG", countdowns.get(entry.getKey()).toString());
                }
            }
            // Posted on every tick, even when nothing changed or the map is empty.
            EventBus.getDefault().post(new ClearEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void remove(String timerId) {
        countdowns.remove(timerId);
    }

    public void start(String timerId, Long dueTime){
        // Takes effect only when the id has no time left, so a running countdown is not restarted;
        // setCountdown overwrites it instead.
        if (dueTime > 0 && getRemaining(timerId) <= 0) {
            countdowns.put(timerId, dueTime);
        }
    }

    public long getRemaining(String timerId){
        if (countdowns.get(timerId) == null) {
            return 0;
        }
        return countdowns.get(timerId);
    }

    public void startTimer() {
        if(subscription!=null && !subscription.isUnsubscribed()) return;
        // The subscription is static, so only one interval runs at a time. It emits immediately,
        // so the first tick takes a second off any stored entry at once. Ticks that arrive while
        // the main thread is busy are dropped, not queued.
        subscription=Observable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber(){
                    public void onTick(Long aLong) {
                        tick();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(Object o) {
                        onTick((Long) o);
                    }
                });
    }

    public void setCountdown(String key, Long value) {
        if (value <= 0) {
            return;
        }
        countdowns.put(key, value);
    }

    public void stopTimer() {
        if(subscription!=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
            subscription =null;
        }
    }

    public void clear() {
        countdowns.clear();
    }
}
