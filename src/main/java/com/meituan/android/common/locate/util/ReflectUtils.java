/*
 * Reads a named field of an object or a public static field of a class by name, invokes instance
 * or static methods, and builds objects from a class name, all through java.lang.reflect. Each
 * method packs its arguments into an array and asks PatchProxy.isSupport whether
 * changeQuickRedirect takes the call; if it does, the result of accessDispatch is returned and the
 * local body is skipped. Otherwise the body looks up the member, makes it accessible and calls it.
 * Reflection exceptions pass to the caller through each throws clause.
 */
package com.meituan.android.common.locate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * Handed to PatchProxy on every call; a method runs its own body only when isSupport returns
     * false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ReflectUtils() {
    }

    /**
     * getDeclaredField searches only the runtime class of instance, so a field declared in a
     * superclass throws NoSuchFieldException. A null instance fails at getClass. The cast to T is
     * unchecked, so a wrong type shows up as ClassCastException at the caller's assignment.
     */
    public static <T> T getFieldValue(Object instance, String fieldName) throws Exception {
        Object[] objects = new Object[]{instance, fieldName};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"5d8ec7df372e34f5f9795c1fcede828f", 4611686018427387904L)) {

            return (T) PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"5d8ec7df372e34f5f9795c1fcede828f");

        } else {
            Field field = instance.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return (T)field.get(instance);
        }
    }

    /**
     * The lookup needs an exact declared signature built from the runtime classes of args, so a
     * String argument never matches an Object parameter. A null argument throws at getClass, and
     * inherited methods are not found.
     */
    public static Object invokeMethod(Object instance, String methodName, Object... args) throws Exception {
        Object[] objects = new Object[]{instance, methodName, args};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"d588daf16b9ba4b00a38c171fd207d28", 4611686018427387904L)) {

            return PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"d588daf16b9ba4b00a38c171fd207d28");

        } else {
            Class clazz = instance.getClass();
            Class[] parameterTypes = new Class[args.length];

            // Boxed Integer/Long arguments are matched against primitive parameters
            for(int i = 0; i < args.length; ++i) {
                parameterTypes[i] = args[i].getClass();
                // Example: invokeMethod(obj, "f", 5, 7L) looks up f(int, long), so f(Integer,
                // Long) is not found; other wrappers such as Boolean stay boxed.
                if (parameterTypes[i] == Integer.class) {
                    parameterTypes[i] = Integer.TYPE;
                }

                if (parameterTypes[i] == Long.class) {
                    parameterTypes[i] = Long.TYPE;
                }
            }

            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }

            return method.invoke(instance, args);
        }
    }

    /**
     * getField finds only public fields, including inherited ones. The argument to get is ignored
     * for a static field, and Class.forName initializes the class if needed.
     */
    public static Object getStaticField(String className, String fieldName) throws Exception {
        Object[] objects = new Object[]{className, fieldName};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"c025254a90e8e69c21153bba2fedcf97", 4611686018427387904L)) {

            return PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"c025254a90e8e69c21153bba2fedcf97");

        } else {
            Class clazz = Class.forName(className);
            Field field = clazz.getField(fieldName);
            field.setAccessible(true);
            return field.get(clazz);
        }
    }

    /**
     * The caller passes parameterTypes explicitly, so primitives and supertypes can be matched
     * where invokeMethod cannot. The null target works only because the found method is static.
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class<?>[] parameterTypes) throws Exception {
        Object[] objects = new Object[]{className, methodName, args, parameterTypes};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"16d784f476a6fc51d89ae51343873f6d", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"16d784f476a6fc51d89ae51343873f6d");
        } else {
            Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }

            return method.invoke((Object)null, args);
        }
    }

    /**
     * The lookup uses the exact runtime classes of args with no primitive mapping, so a
     * constructor taking int is never matched. getConstructor sees only public constructors.
     */
    public static Object newInstance(String className, Object... args) throws Exception {
        Object[] objects = new Object[]{className, args};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"f8877c5f193d0553de3e2944dee633eb", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"f8877c5f193d0553de3e2944dee633eb");
        } else {
            Class clazz = Class.forName(className);
            Class[] parameterTypes = new Class[args.length];

            for(int i = 0; i < args.length; ++i) {
                parameterTypes[i] = args[i].getClass();
            }

            Constructor constructor = clazz.getConstructor(parameterTypes);
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }

            return constructor.newInstance(args);
        }
    }

    /**
     * Only Integer arguments become int; a Long stays Long. The target must return int, because
     * the result is cast to Integer and unboxed.
     */
    public static int invokeIntMethod(Object instance, final String methodName, Object... args) throws Exception {
        Object[] objects = new Object[]{instance, methodName, args};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"94a614fdc1ef1992b7309707e040a662", 4611686018427387904L)) {

            return ((Integer) PatchProxy.accessDispatch(objects, (Object) null, changQuickRedirect, true, "94a614fdc1ef1992b7309707e040a662")).intValue();

        } else {
            Class clazz = instance.getClass();
            Class[] parameterTypes = new Class[args.length];

            for(int i = 0; i < args.length; ++i) {
                parameterTypes[i] = args[i].getClass();
                if (parameterTypes[i] == Integer.class) {
                    parameterTypes[i] = Integer.TYPE;
                }
            }

            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }

            return ((Integer)method.invoke(instance, args)).intValue();
        }
    }
}
