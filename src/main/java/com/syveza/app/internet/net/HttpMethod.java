/*
 * Seven request kinds: GET, plus POST, PUT and DELETE each with a RAW form.
 */
package com.syveza.app.internet.net;

public enum HttpMethod {
    GET, POST, POST_RAW, PUT, PUT_RAW, DELETE, DELETE_RAW
}
