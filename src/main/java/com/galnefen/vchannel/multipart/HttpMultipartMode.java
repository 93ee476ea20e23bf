/*
 * Declares the two multipart modes, STRICT and BROWSER_COMPATIBLE, with no behavior.
 */
package com.galnefen.vchannel.multipart;

public enum HttpMultipartMode {

    STRICT,

    BROWSER_COMPATIBLE
}
