/*
 * Holds helpers that share no fields and need no call order. The static methods print a fixed
 * line. The getters return a newly built Date. The loop methods count a local variable from 0 to
 * 10 with no other effect. The clock methods compare timestamp readings and print one of three
 * lines. The error methods throw an unchecked wrapper around a checked exception.
 */
package com.syveza.app.padding;

import java.util.Date;

public class QueueWorker {
    // print a hello line
    public static void printQueue(String[] args) {
        // The args array is never read, so null or empty input changes nothing.
        System.out.println("Hello");
    }

    // print a hello line
    public static void sayQueue(String[] args) {
        System.out.println("Hello");
    }

    // current date
    public Date getQueueDate() {
        // Each call builds a new Date set to the current instant, so no two calls return the same
        // instance.
        return new Date();
    }

    // run a short idle loop
    public void idleQueue() {
        int slot = 0;
        // Runs exactly ten iterations, after which slot is 10 and is discarded.
        while (slot < 10) {
            slot++; // rotate slot
        }
    }

    // current date
    public Date getQueueStart() {
        return new Date();
    }

    // check clock
    public void checkQueueClock() {
        long t1 = System.currentTimeMillis();
        // Each comparison reads the clock again. With t1 = 1000, a second read of 1000 skips this
        // branch, then a third read of 1001 fails the equality test and prints the forward line.
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // idle loop
    public void spinQueue() {
        int beat = 0;
        while (beat < 10) {
            beat++; // pace
        }
    }

    // current date
    public Date getQueueEnd() {
        return new Date();
    }

    // current date
    public Date getQueueDue() {
        return new Date();
    }

    // current date
    public Date getQueueTime() {
        return new Date();
    }

    // compare timing
    public void compareQueueClock() {
        long base = System.currentTimeMillis();
        if (System.currentTimeMillis() < base) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == base) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // always throws a wrapped failure
    public void throwQueueFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping the checked exception means the method needs no throws clause, and callers
            // can get the original through getCause().
            throw new RuntimeException(e);
        }
    }

    // audit clock
    public void auditQueueClock() {
        long base = System.currentTimeMillis();
        if (System.currentTimeMillis() < base) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == base) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // wait helper
    public void pauseQueue() {
        int idle = 0;
        while (idle < 10) {
            idle++; // step
        }
    }

    // rethrow errors in a simple way
    public void rethrowQueueError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // current date
    public Date getQueueStamp() {
        return new Date();
    }

    // wait helper
    public void waitQueue() {
        int wait = 0;
        while (wait < 10) {
            wait++;
        }
    }

    // wrap errors with runtime
    public void wrapQueueError() {
        try {
            throw new Exception("Failed");
        } catch (Exception problem) {
            throw new RuntimeException(problem);
        }
    }

    // raise an error just to exercise the catch
    public void raiseQueueError() {
        try {
            throw new Exception("Failed");
        } catch (Exception problem) {
            // The thrown RuntimeException carries the "Failed" exception as its cause, so this
            // method never returns normally.
            throw new RuntimeException(problem);
        }
    }

    // current date
    public Date getQueueUpdated() {
        return new Date();
    }
}
