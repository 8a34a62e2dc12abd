/*
 * Loads the host's event and analytics classes through the host Context's class loader, builds
 * event objects and sends them with params by reflection. Classes and methods are looked up lazily
 * and cached in fields of the lazily created singleton. createEvent must run before the first
 * sendEvent, because the kind method lookup needs eventClass.
 */
package com.meta.android.sdk.analytics.mix.event;

import android.content.Context;

import com.meta.android.sdk.analytics.mix.host.ContextHolder;
import com.meta.android.sdk.analytics.mix.util.Logger;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public final class ReflectionBridge {

    public Class<?> eventClass;
    public Constructor<?> eventConstructor;
    public Class<?> analyticsClass;

    public Class<?> builderClass;
    public Method putMethod;
    public Method sendMethod;

    public Class<?> toggleClass;
    public Method kindMethod;

    public static ReflectionBridge instance;

    public static ReflectionBridge getInstance() {
        if (instance == null) {
            synchronized (ReflectionBridge.class) {
                if (instance == null) {
                    instance = new ReflectionBridge();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no host context is found, which makes the later method lookups throw;
     * callers treat that as a failed send. Passing false skips class initialization.
     */
    public final Class<?> loadClass(String className) throws ClassNotFoundException {
        Context hostContext = ContextHolder.getInstance().getHostContext();
        if (hostContext == null) {
            return null;
        }
        return Class.forName(className, false, hostContext.getClassLoader());
    }


    public Object createEvent(String kind, String desc) {
        try {
            if (eventClass == null) {
                eventClass = loadClass("com.meta.analytics.Event");
            }

            // Tries the two-String constructor first and falls back to one with an extra boolean
            // set to false; null means neither worked or eventClass could not be loaded.
            Object event = createEventSimple(kind, desc);
            if (event == null) {
                event = createEventWithFlag(kind, desc);
            }
            return event;
        } catch (Exception ignored) {
        }
        return null;
    }

    public void sendEvent(Object event, Map<String, Object> params)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Setup runs only while either class is missing, so after one successful setup later calls
        // reuse the cached methods.
        if (analyticsClass == null || builderClass == null) {
            analyticsClass = loadClass("com.meta.analytics.Analytics");

            builderClass = loadClass("com.meta.analytics.Analytics$Builder");
            putMethod = builderClass.getDeclaredMethod("put", Map.class);
            sendMethod = builderClass.getDeclaredMethod("send");


            kindMethod = analyticsClass.getDeclaredMethod("kind", eventClass);

            AccessibleObject.setAccessible(new AccessibleObject[]{putMethod, sendMethod, kindMethod}, true);
            Logger.logError("init reflect api, Event=%s, Analytics=%s, ToggleControl=%s", eventClass, analyticsClass, toggleClass);
        }

        // Call chain: the static kind(event) returns a builder, put(params) returns the builder,
        // and send() fires it; exceptions thrown inside the host surface as
        // InvocationTargetException.
        Object builder = kindMethod.invoke(null, event);
        builder = putMethod.invoke(builder, params);
        sendMethod.invoke(builder);
    }

    public final Object createEventWithFlag(String kind, String desc) {
        try {
            eventConstructor = eventClass.getDeclaredConstructor(String.class, String.class, boolean.class);
            return eventConstructor.newInstance(kind, desc, false);
        } catch (Exception ignored) {
        }
        return null;
    }

    public final Object createEventSimple(String kind, String desc) {
        try {
            eventConstructor = eventClass.getDeclaredConstructor(String.class, String.class);
            return eventConstructor.newInstance(kind, desc);
        } catch (Exception ignored) {
        }
        return null;
    }
}
