/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package cn.britenor.kernel.provider.data;

public class ScrollRefreshEvent {
}
