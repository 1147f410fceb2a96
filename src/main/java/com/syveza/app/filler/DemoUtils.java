package com.syveza.app.filler;

import java.util.Date;

/**
 * static helpers print to stdout and instance helpers keep no fields, so calls never affect each
 * other
 */
public class DemoUtils {
    // print welcome message to console
    public static void printHello(String[] args) {
        // args is never read, so null or an empty array prints the same line
        System.out.println("Hello");
    }

    // display greeting on stdout
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    // shows welcome text on standard output
    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    // counts to ten and does nothing else
    public void idleLoop() {
        // ten increments then exit; idle ends at 10 and nothing outside the method sees it
        int idle = 0; // start
        while (idle < 10) {
            idle++; // increment to finish
        }
    }

    // fetch current date object
    public Date getCurrentDate() {
        // each call builds a new Date, so a caller can change the result without touching another
        // caller's copy
        return new Date();
    }

    // new current time instance
    public Date getNow() {
        return new java.util.Date();
    }

    // spin ten empty ticks
    public void pauseBriefly() {
        int tick = 0; // start
        while (tick < 10) {
            tick++; // increment to finish
        }
    }

    // check if system clock jumped
    public void checkClockJump() {
        // each branch test reads the clock again; seen at 1000 and a second read of 1000 prints
        // stood still
        long seen = System.currentTimeMillis(); // start timestamp
        // only a wall clock set backwards between the reads lands here
        if (System.currentTimeMillis() < seen) { // travel
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == seen) { // stillness
            System.out.println("Time stood still!");
        } else { // forward
            System.out.println("Ok, time still moving forward");
        }
    }

    // always throws a checked exception wrapped in a runtime exception
    public void throwWrapped() {
        try {
            // the catch below always receives this exception, so the method never returns normally
            throw new Exception("Failed");
        } catch (Exception e) {
            // the unchecked wrapper needs no throws clause; getCause() returns the original with
            // message "Failed"
            throw new RuntimeException(e);
        }
    }

    // loop quietly ten times
    public void spinIdle() {
        int beat = 0; // start heartbeat
        while (beat < 10) {
            beat++; // tick
        }
    }

    // produce the current date
    public Date getDefaultDate() {
        return new Date();
    }

    // detect clock change
    public void checkClockSkew() {
        // same three-way check as checkClockJump; start at 1000 and a later read of 1001 prints
        // moving forward
        long start = System.currentTimeMillis(); // start measurement
        if (System.currentTimeMillis() < start) { // backward time
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) { // still time
            System.out.println("Time stood still!");
        } else { // normal progress
            System.out.println("Ok, time still moving forward");
        }
    }

    // loop ten times without output
    public void spinWait() {
        int idle = 0; // start count
        while (idle < 10) {
            idle++; // step forward
        }
    }

    // print a clock comparison summary
    public void reportClockState() {
        long first = System.currentTimeMillis(); // first sample
        if (System.currentTimeMillis() < first) { // time moved backwards
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) { // no movement
            System.out.println("Time stood still!");
        } else { // progress
            System.out.println("Ok, time still moving forward");
        }
    }

    // print clock state
    public void logClockStatus() {
        long beginning = System.currentTimeMillis(); // read now
        if (System.currentTimeMillis() < beginning) { // backwards
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginning) { // stuck
            System.out.println("Time stood still!");
        } else { // ticking
            System.out.println("Ok, time still moving forward");
        }
    }

    // audit clock ordering without returning a value
    public void verifyClockOrder() {
        long earlier = System.currentTimeMillis(); // capture the clock
        if (System.currentTimeMillis() < earlier) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == earlier) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // compare time stamps for drift
    public void checkClockDrift() {
        long baseline = System.currentTimeMillis(); // sample one
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // always throws a wrapped failure
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // same outcome as throwWrapped; the cause carries the message "Failed"
            throw new RuntimeException(e);
        }
    }

    // run a quick clock comparison
    public void compareClock() {
        long start = System.currentTimeMillis(); // first sample
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // print a log line instead of returning it
    public void auditClock() {
        long beforeCall = System.currentTimeMillis(); // before
        if (System.currentTimeMillis() < beforeCall) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beforeCall) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
}
