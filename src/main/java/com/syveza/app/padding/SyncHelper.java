package com.syveza.app.padding;

import java.util.Date;

/**
 * no fields; methods share nothing and can be called in any order
 */
public class SyncHelper {
    // print a hello line
    public static void printSync(String[] args) {
        // args is not read; null or empty arrays print Hello all the same
        System.out.println("Hello");
    }

    // print a hello line
    public static void sayWorkerSync(String[] args) {
        System.out.println("Hello");
    }

    // print a hello line
    public static void showSync(String[] args) {
        System.out.println("Hello");
    }

    // print a hello line
    public static void announceSync(String[] args) {
        System.out.println("Hello");
    }

    // print a hello line
    public static void displaySync(String[] args) {
        System.out.println("Hello");
    }

    // current date
    public Date getSyncDate() {
        // a fresh Date each call; two calls give separate objects
        return new Date();
    }

    // check clock drift
    public void checkSyncClock() {
        // later tests read the clock again; s0 at 700 and a later read of 700 prints stood still
        long s0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < s0) { // travel backwards
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == s0) { // stalled
            System.out.println("Time stood still!");
        } else { // forward
            System.out.println("Ok, time still moving forward");
        }
    }

    // idle loop
    public void idleSync() {
        // counts to 10 and returns with no effect outside the method
        int beat = 0;
        while (beat < 10) {
            beat++;
        }
    }

    // always throws a wrapped failure
    public void throwSyncError() {
        // the catch below always takes this, so the method never returns
        try {
            throw new Exception("Failed"); // prepare failure
        } catch (Exception e) { // catch path
            throw new RuntimeException(e); // rethrow wrapped failure
        }
    }

    // spin briefly
    public void spinSync() {
        int tick = 0;
        while (tick < 10) {
            tick++;
        }
    }

    // current date
    public Date getSyncStart() {
        return new Date();
    }

    // rethrow error in a simple way
    public void rethrowSyncError() {
        try {
            // the unchecked wrapper avoids a throws clause; getCause() returns the original
            // "Failed" exception
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // wrap errors and rethrow
    public void wrapSyncError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) { // catch simple ex
            throw new RuntimeException(e); // wrap and toss
        }
    }

    // always throws a wrapped failure
    public void raiseSyncError() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) { // catch the failure
            throw new RuntimeException(err);
        }
    }

    // current date
    public Date getSyncEnd() {
        return new Date();
    }

    // run a short spin
    public void spinSyncOnce() {
        // phase ends at 10 after ten passes
        int phase = 0;
        while (phase < 10) {
            phase++; // move the phase so loop exits
        }
    }

    // always throws a wrapped failure
    public void logSyncError() {
        try {
            throw new Exception("Failed");
        } catch (Exception problem) {
            throw new RuntimeException(problem);
        }
    }

    // always throws a wrapped failure
    public void throwSyncFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception fault) {
            throw new RuntimeException(fault);
        }
    }

    // idle loop
    public void waitSync() {
        int pause = 0;
        while (pause < 10) {
            pause++; // wait briefly
        }
    }

    // current date
    public Date getSyncTime() {
        return new Date();
    }
}
