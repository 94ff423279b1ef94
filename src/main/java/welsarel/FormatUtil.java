package welsarel;

import java.lang.reflect.Method;

/**
 * String building for messages, tags and paths: prefixed numbers, plain concatenation, and a
 * lenient %s template.
 */
public final class FormatUtil {
    private FormatUtil() {
    }

    /** prefix followed by the number, e.g. (3, "callback:") gives "callback:3". */
    public static String prefixNumber(int number, String prefix) {
        return prefix + number;
    }

    public static String withNumber(int number, String prefix) {
        return prefixNumber(number, prefix);
    }

    public static String tagFor(int number, String prefix) {
        return prefixNumber(number, prefix);
    }

    public static String format(int number, String prefix) {
        return prefixNumber(number, prefix);
    }

    public static String concat(int number, String prefix) {
        return prefixNumber(number, prefix);
    }

    /** The parts one after another, null shown as "null". */
    public static String concat(Object... parts) {
        return appendAll(new StringBuilder(), parts).toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    /** Appends the parts to builder in order and returns builder. */
    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** A builder holding prefix, value and suffix, ready for more appends. */
    public static StringBuilder builderOf(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** builder's text followed by the method's name. */
    public static String appendMethod(Method method, StringBuilder builder) {
        return builder.append(method.getName()).toString();
    }

    public static String describe(Method method, StringBuilder builder) {
        return appendMethod(method, builder);
    }

    /** builder's text followed by the throwable's message. */
    public static String describe(Throwable throwable, StringBuilder builder) {
        return builder.append(throwable.getMessage()).toString();
    }

    /**
     * Fills each %s of template with the next argument, in order. Arguments left over are listed in
     * square brackets at the end; a %s without an argument stays as it is. An argument whose
     * toString throws is shown by its class and identity instead.
     */
    public static String lenientFormat(String template, Object... args) {
        template = String.valueOf(template);
        if (args == null) {
            args = new Object[]{"(Object[])null"};
        }
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(safeToString(args[i++]));
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());
        if (i < args.length) {
            builder.append(" [");
            builder.append(safeToString(args[i++]));
            while (i < args.length) {
                builder.append(", ");
                builder.append(safeToString(args[i++]));
            }
            builder.append(']');
        }
        return builder.toString();
    }

    private static String safeToString(Object value) {
        if (value == null) {
            return "null";
        }
        try {
            return value.toString();
        } catch (Exception e) {
            String identity = value.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(value));
            return "<" + identity + " threw " + e.getClass().getName() + ">";
        }
    }

    /** Forwards a user-manager call to MiniUserManager's method of that name and answers with its result. */
    public static void forwardCall(String name, Object[] args, MethodHook.HookResult result) throws Throwable {
        try {
            result.setResult(ReflectInvoker.invoke(android.os.special.MiniUserManager.getInstance(), name, args));
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
