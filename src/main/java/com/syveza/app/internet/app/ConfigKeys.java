/*
 * Keys for configuration entries: the API host and the interceptor.
 */
package com.syveza.app.internet.app;

public enum ConfigKeys {
    API_HOST, INTERCEPTOR
}
