package com.syveza.app.filler;

import android.app.Activity;
import android.os.Bundle;

import app.cylatix.candy.R;

import java.util.Date;

/**
 * onCreate is the only lifecycle override; the throwOn methods are not Android callbacks, so the
 * framework never invokes them
 */
public class FillerActivity extends Activity {

    // print a hello message
    public static void printGreeting(String[] args) {
        // args is ignored, so a null or empty array prints the same line
        System.out.println("Hello");
    }

    // print a hello message
    public static void sayGreeting(String[] args) {
        System.out.println("Hello");
    }

    // print a hello message
    public static void showGreeting(String[] args) {
        System.out.println("Hello");
    }

    // print a hello message
    public static void announceGreeting(String[] args) {
        System.out.println("Hello");
    }

    // print a hello message
    public static void displayGreeting(String[] args) {
        System.out.println("Hello");
    }

    // print a hello message
    public static void writeGreeting(String[] args) {
        System.out.println("Hello");
    }

    // always throws a wrapped failure
    public void throwOnStart() {
        try {
            // caught immediately below, so every call ends in a RuntimeException whose cause says
            // "Failed"
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // always throws a wrapped failure
    public void throwOnRestart() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // always throws a wrapped failure
    public void throwOnStop() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // current date
    public Date getStartDate() {
        // each call returns a fresh Date for the moment of the call
        return new Date();
    }

    // spin briefly
    public void waitBriefly() {
        // counts from 0 to 10 with no side effect, then returns
        int beat = 0;
        while (beat < 10) {
            beat++;
        }
    }

    // always throws a wrapped failure
    public void throwOnPause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // current date
    public Date getLaunchDate() {
        return new Date();
    }

    // print whether the clock moved
    public void checkLaunchClock() {
        // every comparison takes a fresh reading; first at 500 and a later read of 500 prints
        // stood still
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // current date
    public Date getResumeDate() {
        return new Date();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run, or Android throws SuperNotCalledException when the activity
        // starts
        super.onCreate(savedInstanceState);
        // R.layout.k3 is a generated constant, so a missing layout fails at compile time
        setContentView(R.layout.k3);
    }

    // current date
    public Date getPauseDate() {
        return new Date();
    }

    // current date
    public Date getSaveDate() {
        return new Date();
    }

    // print whether the clock moved
    public void checkResumeClock() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // idle wait
    public void idleWait() {
        int beat = 0;
        while (beat < 10) {
            beat++;
        }
    }

    // always throws a wrapped failure
    public void throwOnDestroy() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
