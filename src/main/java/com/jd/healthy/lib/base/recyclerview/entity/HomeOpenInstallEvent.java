/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.jd.healthy.lib.base.recyclerview.entity;

public class HomeOpenInstallEvent {}
