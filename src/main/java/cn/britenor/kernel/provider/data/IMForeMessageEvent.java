/*
 * Event carrying a message digest and a line value, built with chained setters that return the
 * same instance.
 */
package cn.britenor.kernel.provider.data;

import cn.britenor.library.core.MessageEvent;

public class IMForeMessageEvent extends MessageEvent {

    private String digest;

    private int line;

    public IMForeMessageEvent setDigest(String digest) {
        this.digest = digest;
        return this;
    }

    /**
     * Returns an empty string instead of null when no digest was set.
     */
    public String getDigest() {
        return digest == null ? "" : digest;
    }

    public int getLine() {
        return line;
    }

    public IMForeMessageEvent setLine(int line) {
        this.line = line;
        return this;
    }

    @Override
    public String toString() {
        return "IMForeMessageEvent{" +
                ", digest='" + digest + '\'' +
                ", line=" + line +
                '}';
    }
}
