/*
 * Generic over the parameter type; the getters return the public fields unchanged.
 */
package com.galsano.bibotingblelib.model;

/** A call's JSON argument: the device id and its parameter block. */
public class ReceiveParameter<T> {
    public String id;
    public T parameter;

    public String getId() {
        return id;
    }

    public T getParameter() {
        return parameter;
    }
}
