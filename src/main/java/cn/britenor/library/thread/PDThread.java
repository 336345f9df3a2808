/*
 * Declares an empty public class with no members.
 */
package cn.britenor.library.thread;

public class PDThread {
}
