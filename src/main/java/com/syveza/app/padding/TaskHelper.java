package com.syveza.app.padding;

import java.util.Date;

/**
 * static methods only print, and instance methods keep no fields
 */
public class TaskHelper {
    // print a hello line
    public static void printTask(String[] args) {
        // args is never read, so null or empty arrays are fine
        System.out.println("Hello");
    }

    // print a hello line
    public static void sayTask(String[] args) {
        System.out.println("Hello");
    }

    // print a hello line
    public static void printTaskLine(String[] args) {
        System.out.println("Hello");
    }

    // print a hello line
    public static void announceTask(String[] args) {
        System.out.println("Hello");
    }

    // print a hello line
    public static void displayTask(String[] args) {
        System.out.println("Hello");
    }

    // compare stamps to verify monotonic clocks
    public void checkTaskClock() {
        // the two branch tests each read the clock again; one at 2000 and a later read of 2000
        // prints stood still
        long one = System.currentTimeMillis(); // capture a mark
        // reached only when the wall clock is set back between the two reads
        if (System.currentTimeMillis() < one) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == one) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // check clock drift
    public void verifyTaskClock() {
        long start = System.currentTimeMillis(); // snapshot one
        if (System.currentTimeMillis() < start) { // backwards
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) { // still
            System.out.println("Time stood still!");
        } else { // ticking
            System.out.println("Ok, time still moving forward");
        }
    }

    // idle loop
    public void idleTask() {
        // exits after ten increments with slot at 10; nothing escapes the method
        int slot = 0; // start slot
        while (slot < 10) {
            slot++; // rotate tick
        }
    }

    // compare samples for drift
    public void compareTaskClock() {
        long first = System.currentTimeMillis(); // first reading
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // always throws a runtime failure
    public void throwTaskError() {
        try {
            // caught right below, so the method never returns normally
            throw new Exception("Failed"); // produce a failure
        } catch (Exception e) { // catch pattern
            // the unchecked wrapper avoids a throws clause; getCause() keeps the original "Failed"
            // exception
            throw new RuntimeException(e);
        }
    }

    // sample system time without returning a string
    public void logTaskClock() {
        long reference = System.currentTimeMillis(); // capture a moment
        if (System.currentTimeMillis() < reference) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == reference) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // simple spin
    public void spinTask() {
        int tick = 0; // start tick
        while (tick < 10) {
            tick++; // pace
        }
    }

    // verify clock drift
    public void auditTaskClock() {
        // any later read larger than base falls through to the forward message
        long base = System.currentTimeMillis(); // capture baseline
        if (System.currentTimeMillis() < base) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == base) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // idle loop
    public void pauseTask() {
        int pause = 0; // start pause
        while (pause < 10) {
            pause++;
        }
    }

    // idle loop
    public void waitTask() {
        int beat = 0; // start heartbeat
        while (beat < 10) {
            beat++; // pulse
        }
    }

    // check time skew
    public void inspectTaskClock() {
        long base = System.currentTimeMillis(); // capture base
        if (System.currentTimeMillis() < base) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == base) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // always throws a wrapped failure
    public void rethrowTaskError() {
        try {
            // same throw and wrap as throwTaskError
            throw new Exception("Failed"); // trigger a catch
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // current date
    public Date getTaskDate() {
        // a new Date per call, so results are independent objects
        return new Date();
    }

    // wrap a failure to preserve stack
    public void wrapTaskError() {
        try {
            throw new Exception("Failed"); // create a failure
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // create and rethrow a failure
    public void raiseTaskError() {
        try {
            // wrapTaskError, rethrowTaskError and raiseTaskError all end the same way
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }
}
