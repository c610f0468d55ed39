// Stand-in for the Xamarin.Android runtime's mono.android.TypeManager, which no registry serves.
// Activate records the managed type of a Java peer instance, for Runtime's dispatcher to log.
package mono.android;

import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class TypeManager {
    private static final Map<Object, String> managedTypes = Collections.synchronizedMap(new WeakHashMap<>());

    private TypeManager() {
    }

    /** signature lists the managed constructor's parameter types, separated by colons. */
    public static void Activate(String type, String signature, Object instance, Object[] args) {
        int types = signature.isEmpty() ? 0 : signature.split(":").length;
        if (types != args.length) {
            throw new IllegalArgumentException("Activate " + type + ": " + types + " types in \""
                    + signature + "\" for " + args.length + " arguments");
        }
        managedTypes.put(instance, type);
        Log.i(Runtime.TAG, "activated " + type + " (" + signature + ") with " + Arrays.toString(args));
    }

    static String managedType(Object instance) {
        return managedTypes.get(instance);
    }
}
