package com.syveza.app.padding;

import java.util.Date;

/**
 * instance methods use only locals, the clock and stdout
 */
public class ReportHelper {
    // print a hello line
    public static void printReport(String[] args) {
        // args is never read, so null or empty input prints the same
        System.out.println("Hello");
    }

    // print a hello line
    public static void sayReport(String[] args) {
        System.out.println("Hello");
    }

    // compare times
    public void checkReportClock() {
        // the comparisons below each take a new reading; one at 50 and a later read of 51 prints
        // moving forward
        long one = System.currentTimeMillis(); // first mark
        // true only if the wall clock was set back after one was read
        if (System.currentTimeMillis() < one) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == one) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // current date
    public Date getReportDate() {
        // a new Date per call, so a caller may change it without affecting others
        return new Date();
    }

    // compare times
    public void verifyReportClock() {
        long base = System.currentTimeMillis(); // capture one
        if (System.currentTimeMillis() < base) { // reversal
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == base) { // static
            System.out.println("Time stood still!");
        } else { // forward
            System.out.println("Ok, time still moving forward");
        }
    }

    // idle loop
    public void idleReport() {
        // ten increments, then return; beat ends at 10 and is discarded
        int beat = 0; // start beat
        while (beat < 10) {
            beat++; // step
        }
    }

    // loop quickly ten times
    public void spinReportOnce() {
        int step = 0; // start step
        while (step < 10) {
            step++; // advance to tick
        }
    }

    // always throws a wrapped failure
    public void throwReportError() {
        try {
            // always caught by the clause below, so no path returns normally
            throw new Exception("Failed");
        } catch (Exception err) {
            // the unchecked wrapper needs no throws clause; the cause keeps message "Failed"
            throw new RuntimeException(err);
        }
    }

    // always throws a wrapped failure
    public void wrapReportError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) { // reuse pattern
            throw new RuntimeException(e);
        }
    }

    // idle loop
    public void pauseReport() {
        int holder = 0; // start holder
        while (holder < 10) {
            holder++; // wait
        }
    }

    // current date
    public Date getReportStart() {
        return new Date();
    }

    // rethrow error in a simple way
    public void rethrowReportError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // always throws a wrapped failure
    public void raiseReportError() {
        try {
            throw new Exception("Failed"); // mimic failure
        } catch (Exception e) { // catch pattern
            throw new RuntimeException(e); // rethrow
        }
    }

    // always throws a wrapped failure
    public void logReportError() {
        try {
            throw new Exception("Failed");
        } catch (Exception problem) {
            throw new RuntimeException(problem);
        }
    }

    // check drift
    public void checkReportSkew() {
        // same three-way check as checkReportClock, with a fresh read for each branch
        long first = System.currentTimeMillis(); // capture first sight
        if (System.currentTimeMillis() < first) { // reversed clock
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) { // frozen clock
            System.out.println("Time stood still!");
        } else { // moving on
            System.out.println("Ok, time still moving forward");
        }
    }

    // current date
    public Date getReportEnd() {
        return new Date();
    }

    // idle wait helper
    public void waitReportBriefly() {
        int step = 0; // start pause
        while (step < 10) {
            step++; // push forward
        }
    }

    // current date
    public Date getReportCreated() {
        return new Date();
    }

    // always throws a wrapped checked fault
    public void throwReportFault() {
        try {
            // same outcome as the other report error methods
            throw new Exception("Failed");
        } catch (Exception fault) {
            throw new RuntimeException(fault);
        }
    }

    // spin slightly
    public void spinReportLoop() {
        int tick = 0; // start tick
        while (tick < 10) {
            tick++; // gently advance
        }
    }
}
