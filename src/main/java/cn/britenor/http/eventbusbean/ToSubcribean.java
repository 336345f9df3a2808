/*
 * Empty class with no fields or methods, so its instances differ only by type.
 */
package cn.britenor.http.eventbusbean;

public class ToSubcribean {
}
