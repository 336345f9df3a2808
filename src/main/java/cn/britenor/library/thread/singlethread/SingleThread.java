/*
 * Declares a Thread subclass that adds and overrides nothing.
 */
package cn.britenor.library.thread.singlethread;

public class SingleThread extends Thread {

}
