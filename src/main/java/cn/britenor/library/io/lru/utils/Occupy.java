/*
 * Sums estimated sizes over an object graph by recursive reflection, using the three byte sizes
 * given to the constructor. One IdentityHashMap of visited objects is shared through a walk, so
 * cycles end; each public call starts a fresh map. Strings, arrays and other objects each follow
 * their own rule, and the total is an estimate, not a measured heap size.
 */
package cn.britenor.library.io.lru.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.IdentityHashMap;

/**
 * Estimates the memory an object graph takes by walking its fields: primitives count their own
 * width, references {@code ref} bytes each, every object {@code emptyObj} bytes of header and a
 * null reference {@code nullRef} bytes. Objects reached twice are counted once.
 */
public class Occupy {
    private final byte nullReferenceSize;
    private final byte emptyObjectSize;
    private final byte referenceSize;

    public Occupy(byte nullReferenceSize, byte emptyObjectSize, byte referenceSize) {
        this.nullReferenceSize = nullReferenceSize;
        this.emptyObjectSize = emptyObjectSize;
        this.referenceSize = referenceSize;
    }

    public int occupyof(Object object) {
        return occupyof(object, new IdentityHashMap<>());
    }

    private int occupyof(Object object, IdentityHashMap<Object, Object> visited) {
        if (object == null) {
            // A null reached through a field is charged twice: once as the field's reference width
            // in the caller, and again here.
            return nullReferenceSize;
        }
        if (visited.containsKey(object)) {
            return 0;
        }
        // Marking before descending stops cycles: an object met again on the way down returns 0
        // instead of recursing forever.
        visited.put(object, object);
        Class<?> clazz = object.getClass();
        if (object instanceof String) {
            // A String counts its header plus two bytes per char, ignoring its internal fields:
            // "abc" with emptyObj 16 is 16 + 6 = 22.
            return emptyObjectSize + ((String) object).length() * 2;
        }
        if (clazz.isArray()) {
            Class<?> component = clazz.getComponentType();
            int length = Array.getLength(object);
            // An int[10] with emptyObj 16 is 16 + 40 = 56. An Object[3] with ref 4 is 16 + 12,
            // plus the size of each element, walked below.
            int size = emptyObjectSize + length * sizeofType(component);
            if (!component.isPrimitive()) {
                for (int i = 0; i < length; i++) {
                    size += occupyof(Array.get(object, i), visited);
                }
            }
            return size;
        }
        int size = emptyObjectSize;
        // Fields are gathered up the class chain so inherited ones count; the walk stops before
        // Object, which declares no instance fields.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Each field first costs its own slot (primitive width or reference size); only
                // reference fields then add the object they point to.
                size += sizeofType(field.getType());
                if (field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    size += occupyof(field.get(object), visited);
                } catch (RuntimeException | IllegalAccessException e) {
                    // A field the runtime does not open (JDK internals) counts by its reference only.
                }
            }
        }
        return size;
    }

    /**
     * long and double cost 8, int and float 4, short and char 2, byte and boolean 1; every
     * reference type costs referenceSize.
     */
    private int sizeofType(Class<?> type) {
        if (type == long.class || type == double.class) {
            return 8;
        } else if (type == int.class || type == float.class) {
            return 4;
        } else if (type == short.class || type == char.class) {
            return 2;
        } else if (type == byte.class || type == boolean.class) {
            return 1;
        }
        return referenceSize;
    }
}
