/*
 * Drives a 60-second resend countdown. startTimer shows the disabled text and schedules a Timer
 * task once a second. The task decrements countCode on the timer thread and posts the value to
 * handler. handler updates the UI through CountDownTimeItf on the thread that created this object.
 * When the posted value reaches zero, the handler re-enables the button, and stopTimer cancels the
 * timer and resets the count.
 */
package com.ellezo.pratt.common;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownImp implements ICountDown {
    private Timer timer;
    /**
     * Seconds left. The timer thread decrements it and stopTimer resets it to 60.
     */
    private int countCode = 60;
    private GetCodeTimerTask timerTask;

    private CountDownTimeItf mDownTimeItf;

    public void setHandler() {
        // Cancels any running countdown. With handler null, ticks of a later startTimer still
        // decrement countCode but no longer reach the UI. The count then never triggers stopTimer.
        handler = null;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface CountDownTimeItf {
        void updateUi(String desp, boolean enabledClick);
    }

    public void setCountDownTimeItf(CountDownTimeItf itf) {
        mDownTimeItf = itf;
    }

    @Override
    public void startTimer() {
        updateUi("60秒后重新获取", false);
        timer = new Timer();
        timerTask = new GetCodeTimerTask();
        // Zero delay makes the first tick run at once, so the display drops from 60 to 59 straight
        // away.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void stopTimer() {
        updateUi("重新获取", true);
        countCode = 60;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void updateUi(String desp, boolean enabledClick) {
        if (mDownTimeItf != null) {
            mDownTimeItf.updateUi(desp, enabledClick);
        }
    }

    private class GetCodeTimerTask extends TimerTask {
        @Override
        public void run() {
            countCode--;
            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = countCode;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs CountDownImp, and
     * throws if that thread has none.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int touchCount = msg.arg1;
                    updateUi(touchCount + "秒后重新获取", false);
                    // On the 60th tick the value is 0. The zero-second text is replaced by the
                    // re-enabled text, then stopTimer sets that text again and resets the count.
                    if (touchCount <= 0) {
                        updateUi("重新获取", true);
                        stopTimer();
                    }
                    break;
                default:
                    break;
            }
        }
    };


}
