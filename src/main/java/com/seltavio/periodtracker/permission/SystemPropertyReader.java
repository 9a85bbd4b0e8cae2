/*
 * Reads a named value from android.os.SystemProperties through reflection, and returns a fixed
 * default when the class or its get method can't be reached or invoked.
 */
package com.seltavio.periodtracker.permission;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyReader {


    // reads a hidden system property; falls back to "1.0.0" when reflection fails
    public static String getSystemProperty(String key) {
        // This default is returned whenever any of the four caught reflection exceptions occurs.
        String value = "1.0.0";
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method method = c.getDeclaredMethod("get", String.class);
            // get is static, so invoke ignores the Class object passed as its receiver.
            value = (String) method.invoke(c, key);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return value;
    }
}
