/*
 * Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves: an install and
 * wake-up attribution service. This plain stand-in reaches no server; nothing on this machine knows
 * of a link the app was installed or woken from, so every report carries no channel and no data.
 * See the README.
 */
package com.fm.openinstall.model;

/**
 * The channel code and the custom parameters (a JSON string) of an install or wake-up.
 */
public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}
