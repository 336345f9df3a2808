/*
 * Empty event type with no fields or behaviour.
 */
package cn.britenor.library.core;

public class BaseEvent {
}
