/*
 * Runs any number of one-second countdowns, each stored in timerMap under a string id. Starting a
 * countdown schedules a java.util.Timer task on a background thread. Each run formats the
 * remaining seconds, posts the callback and observer notifications to the main thread, and then
 * counts down. When the count reaches zero, the timer is cancelled, and on the main thread
 * onFinish runs, observers get "00:00:00" and onTickStop, and the entry is removed. Observers can
 * be registered only while an entry exists, that is, after startCountdownTimer and before
 * finishing or destroyTimer.
 */
package com.zennerio.krypton.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

    /**
     * Bound to the main looper, so every callback and observer notification runs on the UI thread.
     */
    private final Handler handler;
    private final Map<String, TimerInfo> timerMap;
    /**
     * String.format pattern that receives hours, minutes and seconds in that order, so it needs
     * three integer conversions.
     */
    private final String timeFormat; // Format variable

    // Default constructor with a default time format
    public CountdownTimer() {
        this(" in %02d h %02d m %02d s"); // Default format
    }

    public CountdownTimer(String timeFormat) {
        this.timeFormat = timeFormat;
        handler = new Handler(Looper.getMainLooper());
        timerMap = new HashMap<>();
    }

    /**
     * A start whose id is already in the map does nothing and keeps the old callback. The first
     * run happens at once, so seconds = 3 ticks with 3, 2 and 1, then finishes on the fourth run.
     * A start of 0 or less goes straight to finishing.
     */
    public void startCountdownTimer(String timerId, int seconds, CountdownCallback callback) {
        TimerInfo timerInfo = new TimerInfo(seconds, callback);
        if (!timerMap.containsKey(timerId)) {
            timerMap.put(timerId, timerInfo);
            final Timer timer = new Timer();

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (timerInfo.secondsRemaining > 0) {
                        // Copied before posting, because the shared field is decremented on this
                        // thread right after, and the posted tick must show this tick's value.
                        final int secondsRemaining = timerInfo.secondsRemaining;
                        final String formattedTime = getFormattedTime(secondsRemaining);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onTick(formattedTime, secondsRemaining);
                                notifyObservers(timerId, formattedTime, secondsRemaining);
                            }
                        });

                        timerInfo.secondsRemaining--;
                    } else {
                        // Stops any further scheduled runs of this task.
                        timer.cancel();
                        handler.post(() -> {
                            callback.onFinish();
                            // Reports secondsRemaining, which is 0 unless the countdown started
                            // below zero.
                            notifyObservers(timerId, "00:00:00", timerInfo.secondsRemaining);
                            notifyObserversOnTickStop(timerId);
                            // Removed only after the observers have been told, so they can still be found
                            timerMap.remove(timerId);
                        });
                    }
                }
            };
            // Runs at a fixed rate, so ticks keep to one-second slots even when a single run is
            // late.
            timer.scheduleAtFixedRate(task, 0, 1000);
            timerInfo.timer = timer;
        }
    }

    /**
     * Does nothing for an id that is not running.
     */
    public void registerObserver(String timerId, TimerObserver observer) {
        TimerInfo timerInfo = timerMap.get(timerId);
        if (timerInfo != null) {
            timerInfo.observers.add(observer);
        }
    }

    private void notifyObservers(String timerId, String formattedTime, int seconds) {
        TimerInfo timerInfo = timerMap.get(timerId);
        if (timerInfo != null) {
            for (TimerObserver observer : timerInfo.observers) {
                observer.onTimerValueChanged(timerId, formattedTime, seconds);
            }
        }
    }
    private void notifyObserversOnTickStop(String timerId) {
        TimerInfo timerInfo = timerMap.get(timerId);
        if (timerInfo != null) {
            for (TimerObserver observer : timerInfo.observers) {
                observer.onTickStop(timerId);
            }
        }
    }

    public void unregisterObserver(String timerId, TimerObserver observer) {
        TimerInfo timerInfo = timerMap.get(timerId);
        if (timerInfo != null) {
            timerInfo.observers.remove(observer);
        }
    }

    /**
     * Cancels and removes the entry without calling onFinish or onTickStop. A tick that is already
     * posted still reaches the callback, but finds no observers.
     */
    public void destroyTimer(String timerId) {
        TimerInfo timerInfo = timerMap.get(timerId);
        if (timerInfo != null) {
            timerInfo.timer.cancel();
            timerMap.remove(timerId);
        }
    }

    /**
     * Returns "" for an unknown or finished id.
     */
    public String getFormattedTimeRemaining(String timerId) {
        TimerInfo timerInfo = timerMap.get(timerId);
        if (timerInfo != null) {
            return getFormattedTime(timerInfo.secondsRemaining);
        }
        return "";
    }

    /**
     * Returns 0 for an unknown id, the same value a finished countdown reaches.
     */
    public int getRemainingSeconds(String timerId) {
        TimerInfo timerInfo = timerMap.get(timerId);
        if (timerInfo != null) {
            return timerInfo.secondsRemaining;
        }
        return 0;
    }

    /**
     * For example, 3725 gives 1 h, 2 m, 5 s. Hours are not wrapped at 24, so 90000 gives 25 h.
     */
    private String getFormattedTime(int secondsRemaining) {
        int hours = secondsRemaining / 3600;
        int minutes = (secondsRemaining % 3600) / 60;
        int seconds = secondsRemaining % 60;
        return String.format(timeFormat, hours, minutes, seconds);
    }

    public interface CountdownCallback {
        void onTick(String formattedTime, int seconds);

        void onFinish();
    }

    public interface TimerObserver {
        void onTimerValueChanged(String timerId, String formattedTime, int seconds);
        void onTickStop(String timerId);
    }

    private static class TimerInfo {
        // counted down on the timer's thread, read on the main thread
        volatile int secondsRemaining;
        /**
         * The tick task calls the callback passed to startCountdownTimer directly, not this field.
         */
        CountdownCallback callback;
        Timer timer;
        List<TimerObserver> observers;

        TimerInfo(int seconds, CountdownCallback callback) {
            this.secondsRemaining = seconds;
            this.callback = callback;
            this.observers = new ArrayList<>();
        }
    }
}
