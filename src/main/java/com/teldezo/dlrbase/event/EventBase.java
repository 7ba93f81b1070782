/*
 * Base type for events, with reflective factories that build a subclass either through its
 * no-argument constructor or through a constructor taking one String, as ActivityRecordEvent has.
 */
package com.teldezo.dlrbase.event;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class EventBase {

    public static <T extends EventBase> T instance(Class<T> clz) {
        try {
            // Any failure to construct is printed and yields null, so callers must check the
            // result.
            return  clz.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T extends EventBase> T instance(Class<T> clz,String arg) {

        try {
            // getDeclaredConstructor also finds non-public constructors, but calling one that is
            // not accessible throws IllegalAccessException and ends in null.
            Constructor<T> constructor=clz.getDeclaredConstructor(String.class);
            return constructor.newInstance(arg);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

}
