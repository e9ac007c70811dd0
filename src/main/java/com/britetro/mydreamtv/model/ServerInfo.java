/*
 * Immutable record of one server: a display name plus the scheme, host, port and account
 * credentials needed to reach it, all fixed in the constructor and only read back through getters.
 */
package com.britetro.mydreamtv.model;

/**
 * One IPTV server handed out by the activation panel.
 */
public class ServerInfo {

    private String name;

    private String scheme;

    private String host;

    /**
     * A primitive int, so it is never null and the constructor requires a value.
     */
    private int port;

    private String user;

    private String pass;

    public ServerInfo(String name, String scheme, String host, int port, String user, String pass) {
        this.name = name;
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.user = user;
        this.pass = pass;
    }

    public String getName() {
        return name;
    }

    public String getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUser() {
        return user;
    }

    public String getPass() {
        return pass;
    }
}
