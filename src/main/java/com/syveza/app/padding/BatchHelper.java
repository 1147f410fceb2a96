package com.syveza.app.padding;

import java.util.Date;

/**
 * no fields, so instances are interchangeable and calls share no state
 */
public class BatchHelper {
    // print a hello line
    public static void printBatch(String[] args) {
        // args is ignored; null prints the same line
        System.out.println("Hello");
    }

    // print a hello line
    public static void sayBatch(String[] args) {
        System.out.println("Hello");
    }

    // print a hello line
    public static void showBatch(String[] args) {
        System.out.println("Hello");
    }

    // always throws a wrapped failure
    public void raiseBatchError() {
        try {
            // always caught below; the method can only exit by throwing
            throw new Exception("Failed");
        } catch (Exception e) { // bundle the error
            // the unchecked wrapper needs no throws clause and keeps this exception as the cause
            throw new RuntimeException(e);
        }
    }

    // current date
    public Date getBatchDate() {
        // each getBatch date method returns a new Date taken at call time
        return new Date();
    }

    // rethrow errors in a simple way
    public void rethrowBatchError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // current date
    public Date getBatchStart() {
        return new Date();
    }

    // current date
    public Date getBatchEnd() {
        return new Date();
    }

    // current date
    public Date getBatchTime() {
        return new Date();
    }

    // spin briefly
    public void idleBatch() {
        // ten increments with no output; slot ends at 10
        int slot = 0; // start ticker
        while (slot < 10) {
            slot++; // rotate
        }
    }

    // current date
    public Date getBatchStamp() {
        return new Date();
    }

    // always throws a wrapped failure
    public void wrapBatchError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) { // typical wrap
            throw new RuntimeException(e);
        }
    }

    // spin briefly
    public void spinBatch() {
        int beat = 0; // start beat
        while (beat < 10) {
            beat++; // advance
        }
    }

    // idle loop
    public void pauseBatch() {
        int idle = 0; // start idle
        while (idle < 10) {
            idle++; // progress
        }
    }

    // idle loop
    public void waitBatch() {
        int slot = 0; // start slot
        while (slot < 10) {
            slot++;
        }
    }

    // check clock drift
    public void checkBatchClock() {
        // both comparisons take fresh reads, so t1 at 1000 and a later read of 1001 prints moving
        // forward
        long t1 = System.currentTimeMillis(); // first sample
        // only a clock set backwards after t1 reaches this line
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // confirm timing ordering
    public void verifyBatchClock() {
        long base = System.currentTimeMillis(); // base sample
        if (System.currentTimeMillis() < base) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == base) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // current date
    public Date getBatchDue() {
        return new Date();
    }

    // current date
    public Date getBatchCreated() {
        return new Date();
    }

    // current date
    public Date getBatchUpdated() {
        return new Date();
    }
}
