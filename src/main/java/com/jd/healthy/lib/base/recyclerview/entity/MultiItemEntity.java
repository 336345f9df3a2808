/*
 * Lets each item report its own integer item type to callers.
 */
package com.jd.healthy.lib.base.recyclerview.entity;

public interface MultiItemEntity {
    int getItemType();
}
