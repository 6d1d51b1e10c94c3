package com.amap.api.services.help;

/**
 * Stand-in for the AMap search SDK (a remote service that cannot be reached here): one input tip.
 */
public class Tip {

    private final String name;

    Tip(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
