/*
 * Holds the string constants for the steps of invitation signalling (send, accept, decline, close)
 * and the integer flag for an incoming call.
 */
package com.etebarian.meowbottomnavigaion.videocallmodule;

/** The voipType values of a one-to-one call's signalling, and the call screen's direction extra. */
public class ConstantApp {
    public static final String sendInvitation = "sendInvitation";
    public static final String acceptInvitation = "acceptInvitation";
    public static final String declineInvitation = "declineInvitation";
    public static final String closeInvitation = "closeInvitation";

    public static final int CALL_IN = 0x01;
}
