/*
 * Callback contract that receives a time value already formatted as a string.
 */
package com.etebarian.meowbottomnavigaion.interfaces;

public interface TimerInterface {
    void timerCallback(String time);
}
