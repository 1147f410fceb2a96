/*
 * An immutable request body whose values are all set at once by its constructor; it has no
 * getters, so its values leave the object through serialization.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

/**
 * The device login request, serialized to JSON before it is encrypted.
 */
public class DeviceLoginBody implements Serializable {
    private final String registrationId;
    private final String brand;
    private final String model;
    private final String sign;
    private final long t;

    /**
     * Stores the arguments as given, with no check on them, so null strings stay null in the body.
     */
    public DeviceLoginBody(String registrationId, String brand, String model, String sign, long t) {
        this.registrationId = registrationId;
        this.brand = brand;
        this.model = model;
        this.sign = sign;
        this.t = t;
    }
}
