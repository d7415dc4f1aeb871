// Stand-in for the Reflection library: working replacement on java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import android.app.Activity;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    public Object RunStaticMethod(String cls, String method, Object[] args, String[] types) throws Exception {
        return invoke(Class.forName(cls), null, method, args, types);
    }

    public Object RunMethod(String method) throws Exception {
        return invoke(Target.getClass(), Target, method, null, null);
    }

    /** Calls a one-argument method, the argument given as text and converted to the type. */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        return invoke(Target.getClass(), Target, method, new Object[]{arg}, new String[]{type});
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        return invoke(Target.getClass(), Target, method, args, types);
    }

    public Object CreateObject2(String cls, Object[] args, String[] types) throws Exception {
        Class<?>[] t = types(types);
        Constructor<?> c = Class.forName(cls).getDeclaredConstructor(t);
        c.setAccessible(true);
        return c.newInstance(convert(args, t));
    }

    public Object GetStaticField(String cls, String field) throws Exception {
        return Class.forName(cls).getField(field).get(null);
    }

    public Activity GetActivity(BA ba) {
        if (ba.activity != null)
            return ba.activity;
        BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    private static Object invoke(Class<?> cls, Object target, String name, Object[] args, String[] types)
            throws Exception {
        Class<?>[] t = types(types);
        Method m = null;
        try {
            m = cls.getMethod(name, t);
        } catch (NoSuchMethodException e) {
            for (Class<?> c = cls; m == null; c = c.getSuperclass()) {
                if (c == null)
                    throw e;
                try {
                    m = c.getDeclaredMethod(name, t);
                    m.setAccessible(true);
                } catch (NoSuchMethodException ignored) {
                }
            }
        }
        return m.invoke(target, convert(args, t));
    }

    private static Class<?>[] types(String[] names) throws ClassNotFoundException {
        Class<?>[] t = new Class<?>[names == null ? 0 : names.length];
        for (int i = 0; i < t.length; i++) {
            switch (names[i].replace("java.lang.", "")) {
                case "int": t[i] = int.class; break;
                case "long": t[i] = long.class; break;
                case "boolean": t[i] = boolean.class; break;
                case "float": t[i] = float.class; break;
                case "double": t[i] = double.class; break;
                case "short": t[i] = short.class; break;
                case "byte": t[i] = byte.class; break;
                case "char": t[i] = char.class; break;
                default: t[i] = Class.forName(names[i]);
            }
        }
        return t;
    }

    /** Converts texts and numbers to the primitive parameter types. */
    private static Object[] convert(Object[] args, Class<?>[] t) {
        Object[] a = new Object[t.length];
        for (int i = 0; i < t.length; i++) {
            Object v = args[i];
            if (t[i].isPrimitive() && (v instanceof String || v instanceof Number)) {
                String s = String.valueOf(v);
                if (t[i] == boolean.class) v = Boolean.parseBoolean(s);
                else if (t[i] == char.class) v = s.charAt(0);
                else {
                    double d = v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(s);
                    if (t[i] == int.class) v = (int) d;
                    else if (t[i] == long.class) v = v instanceof Number ? ((Number) v).longValue() : Long.parseLong(s);
                    else if (t[i] == float.class) v = (float) d;
                    else if (t[i] == double.class) v = d;
                    else if (t[i] == short.class) v = (short) d;
                    else v = (byte) d;
                }
            }
            a[i] = v;
        }
        return a;
    }
}
