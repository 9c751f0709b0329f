/*
 * Wraps Java reflection so callers can read fields, construct objects and call methods by name,
 * forcing access with setAccessible(true) after each lookup. Every method first passes its
 * arguments to PatchProxy.isSupport with the shared changeQuickRedirect hook. When that check
 * succeeds, the method returns PatchProxy.accessDispatch's result instead of running its own body.
 * The typed helpers build on the general ones: getStaticIntProp unboxes what getStaticProp
 * returns, and invokeMethod and invokeIntMethod derive parameter types from the runtime classes of
 * their arguments. Nothing is caught here, so lookup and access exceptions propagate to the
 * caller.
 */
package com.meituan.android.common.locate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Providing methods for reflection
 */
public class Reflect {
    /**
     * Static hook checked at the start of every method; each method copies it to a local first so
     * the support check and the dispatch use the same reference.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Get a static field value of a class
     *
     * @return the static field value
     */
    public static Object getStaticProp(String className, String propertyName) throws Exception {
        Object[] objArr = {className, propertyName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the hook claims this call, the redirected result replaces the reflective lookup
        // entirely.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7cffd669cf3f6e12e34ff8ede4f67e3c", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7cffd669cf3f6e12e34ff8ede4f67e3c");
        }
        Class<?> forName = Class.forName(className);
        // getField resolves only public fields, but it also searches superclasses and interfaces,
        // unlike the declared-field lookup in the overload below.
        Field field = forName.getField(propertyName);
        field.setAccessible(true);
        // The receiver is ignored for a static field, so passing the Class object works; an
        // instance field throws IllegalArgumentException because the Class object is not an
        // instance of the declaring class.
        return field.get(forName);
    }

    /**
     * Overload that loads the class through the given loader and uses getDeclaredField, so it
     * reaches private fields declared on that exact class but not inherited ones.
     */
    public static Object getStaticProp(ClassLoader classLoader, String className, String propertyName) throws Exception {
        Object[] objArr = {classLoader, className, propertyName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b9e5b6a9e57c96efe2d416cdfcb4a75b", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b9e5b6a9e57c96efe2d416cdfcb4a75b");
        }
        // Passing true runs the class's static initializers before the read, so the field holds
        // its initialized value.
        Class<?> forName = Class.forName(className, true, classLoader);
        Field declaredField = forName.getDeclaredField(propertyName);
        declaredField.setAccessible(true);
        return declaredField.get(forName);
    }

    /**
     * Reads a field declared directly on obj's runtime class; the unchecked cast to T means a type
     * mismatch only shows up as a ClassCastException where the caller uses the result.
     */
    public static <T> T getObjProperty(Object obj, String name) throws Exception {
        Object[] objArr = {obj, name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f0d9d5ee8755b5fb2fd86d69a73c55ab", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f0d9d5ee8755b5fb2fd86d69a73c55ab");
        }
        // Fields inherited from a superclass are not found here and raise NoSuchFieldException.
        Field declaredField = obj.getClass().getDeclaredField(name);
        declaredField.setAccessible(true);
        return (T) declaredField.get(obj);
    }

    /**
     * Get the int value of a static field of a class
     *
     * @return the static field value of int type
     */
    public static int getStaticIntProp(String className, String propertyName) throws Exception {
        Object[] objArr = {className, propertyName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Unboxes the result of getStaticProp(String, String), so the field must be public and
        // hold an Integer (Field.get boxes an int field); any other type throws
        // ClassCastException, and so does a redirected result that is not an Integer.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ea0668e224008225ff106293ec7cf8ab", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ea0668e224008225ff106293ec7cf8ab")).intValue() : ((Integer) getStaticProp(className, propertyName)).intValue();
    }

    /**
     * Construct an object with the arguments
     *
     * @return newly constructed object
     */
    public static Object newInstance(String className, Object... args) throws Exception {
        Object[] objArr = {className, args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0d19f467fe52c6bea851e7791576a12d", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0d19f467fe52c6bea851e7791576a12d");
        }
        Class<?> forName = Class.forName(className);
        Class[] clsArr = new Class[args.length];
        // Each argument's runtime class picks the constructor, so arguments must be non-null and
        // the match is exact; newInstance("X", "a", 1) looks up X(String, Integer), not X(String,
        // int) and not a constructor taking supertypes.
        for (int i = 0; i < args.length; i++) {
            clsArr[i] = args[i].getClass();
        }
        // getConstructor finds only public constructors; a non-public one throws
        // NoSuchMethodException before setAccessible is reached.
        Constructor<?> constructor = forName.getConstructor(clsArr);
        if (!constructor.isAccessible()) {
            constructor.setAccessible(true);
        }
        return constructor.newInstance(args);
    }

    /**
     * Call a method
     *
     * @return the returned value of the method that represented by the object
     */
    public static Object invokeMethod(Object classObj, String methodName, Object... args) throws Exception {
        Object[] objArr = {classObj, methodName, args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "36440d29bbd1be9c94f9725e8430bf6a", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "36440d29bbd1be9c94f9725e8430bf6a");
        }
        Class<?> cls = classObj.getClass();
        Class[] clsArr = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            // Integer and Long are mapped to int and long so methods with those primitive
            // parameters match; other wrappers such as Boolean stay boxed. For example,
            // invokeMethod(o, "f", 3, 5L, "s") looks up f(int, long, String), and a null argument
            // fails on getClass.
            clsArr[i] = args[i].getClass();
            if (clsArr[i] == Integer.class) {
                clsArr[i] = Integer.TYPE;
            }
            if (clsArr[i] == Long.class) {
                clsArr[i] = Long.TYPE;
            }
        }
        // getDeclaredMethod searches only the runtime class of classObj, so a method declared in a
        // superclass throws NoSuchMethodException even though it is inherited.
        Method declaredMethod = cls.getDeclaredMethod(methodName, clsArr);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        // Method.invoke unboxes the arguments for primitive parameters, and a primitive return
        // value comes back boxed.
        return declaredMethod.invoke(classObj, args);
    }

    /**
     * Call a method that returns int
     *
     * @return the returned int value of the method that represented by the object
     */
    public static int invokeIntMethod(Object classObj, String methodName, Object... args) throws Exception {
        Object[] objArr = {classObj, methodName, args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "97f83e31b1ab4a7d14c02b1356097e3f", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "97f83e31b1ab4a7d14c02b1356097e3f")).intValue();
        }
        Class<?> cls = classObj.getClass();
        Class[] clsArr = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            clsArr[i] = args[i].getClass();
            // Only Integer is mapped to int here, so unlike invokeMethod a Long argument is looked
            // up as Long and a method taking a primitive long is not found.
            if (clsArr[i] == Integer.class) {
                clsArr[i] = Integer.TYPE;
            }
        }
        Method declaredMethod = cls.getDeclaredMethod(methodName, clsArr);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        // The result must be an Integer (invoke boxes an int return); a null result or another
        // type throws on the cast or the unboxing.
        return ((Integer) declaredMethod.invoke(classObj, args)).intValue();
    }

    /**
     * Call a static method
     *
     * @return the returned value of the method that represented by the object
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class<?>[] argsTypes) throws Exception {
        Object[] objArr = {className, methodName, args, argsTypes};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "66504221828cd66d56e37c6032be8eeb", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "66504221828cd66d56e37c6032be8eeb");
        }
        // Parameter types come from the caller rather than from the arguments, so primitive,
        // supertype and null-valued parameters can be matched exactly; args and argsTypes must
        // line up by position.
        Method declaredMethod = Class.forName(className).getDeclaredMethod(methodName, argsTypes);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        // A null receiver is what Method.invoke expects for a static method; an instance method
        // throws NullPointerException here.
        return declaredMethod.invoke(null, args);
    }

    /**
     * Obtain the value of an object's field
     *
     * @return the object's field value
     */
    public static Object getFieldValue(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        Object[] objArr = {obj, name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0f9499a0b0524a09e4c36ed9e693b142", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0f9499a0b0524a09e4c36ed9e693b142");
        }
        // Uses the same lookup as getObjProperty but returns Object and declares only the two
        // reflective exceptions, so callers need not catch Exception.
        Field declaredField = obj.getClass().getDeclaredField(name);
        declaredField.setAccessible(true);
        return declaredField.get(obj);
    }
}
