/*
 * Init settings that Gson decodes from the "data" part of the server's init reply.
 */
package com.sh.androidptsdk.common.entity;

import java.util.List;

public class DynamicInfo {

    private List<String> lointype;

    private String protocol;

    public List<String> getLointype() {
        return lointype;
    }

    public String getProtocol() {
        return protocol;
    }
}
