/*
 * Extension helpers for nullable collections. They treat null as empty, compare contents with
 * duplicate counts and optional order, shallow-copy sets and lists, toggle membership, and iterate
 * while skipping one value.
 */
package com.jd.healthy.lib.base.utils

/**
 * 判断两个集合内元素是否完全一致
 */
fun <E> Collection<E>?.sameElements(other: Collection<E>?, considerOrder: Boolean = false): Boolean {
    // Two nulls count as equal, while null against a non-null collection does not.
    if (this == null && other == null) return true
    if (this == null || other == null) return false
    if (this.size != other.size) return false
    if (this.isEmpty()) return true
    // Equal sizes and both containsAll checks do not rule out differing duplicates, e.g. [a,
    // a, b] against [a, b, b], so the count of each element is compared as well.
    if (!this.containsAll(other)) return false
    if (!other.containsAll(this)) return false
    if (this.groupingBy { it }.eachCount() != other.groupingBy { it }.eachCount()) return false

    if (considerOrder) {
        // Order is checked only when both are Lists, so for sets considerOrder has no effect.
        if (this is List && other is List) {
            this.forEachIndexed { i, ele ->
                if (other[i] != ele) return false
            }
        }
    }
    return true
}

/**
 * True for both null and empty.
 */
fun <E> Collection<E>?.isEmp(): Boolean = this == null || this.isEmpty()

fun <E> Collection<E>?.isNotEmp(): Boolean = this != null && this.isNotEmpty()

/**
 * Makes a new mutable set or list holding the same elements. Any collection that is neither a Set
 * nor a List throws IllegalArgumentException.
 */
fun <E> Collection<E>?.copy(): Collection<E>? {
    if (this == null) return null

    val collection: MutableCollection<E> = when (this) {
        is Set -> mutableSetOf()
        is List -> mutableListOf()
        else -> throw IllegalArgumentException("type not support!!")
    }
    collection.addAll(this)
    return collection
}

fun <E> Collection<E>?.removeOrAdd(ele: E) {
    if (this == null) return
    // Does nothing unless the receiver is a MutableCollection. Otherwise it removes ele if present
    // and adds it if absent.
    if (this is MutableCollection<E>) {
        if (this.contains(ele)) this.remove(ele)
        else this.add(ele)
    }
}

fun <E> Collection<E>?.forEachExcept(ele: E, action: (E)->Unit) {
    this?.forEach {
        // Uses equals, so every element equal to ele is skipped, not just the first one.
        if (it != ele) {
            action(it)
        }
    }
}
