package com.ellezo.pratt.common;

/**
 * Countdown contract: start, stop, and push text and clickability to the UI.
 */
public interface ICountDown {
    void startTimer();

    void stopTimer();

    void updateUi(String desp, boolean enabledClick);
}
