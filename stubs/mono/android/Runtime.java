// Stand-in for the Xamarin.Android runtime's mono.android.Runtime, which no registry serves.
// register binds each "name:JNI signature:handler" line of a peer's __md_methods to the peer's
// native method through JNI RegisterNatives (monodroid.c beside this file, compiled by the build).
// Its trampolines box the arguments and call dispatch, which stands in for the managed side: it logs
// the handler and the peer's managed type, then calls the peer's base-class method of the same name
// without "n_", as a managed override that calls its base would, and returns that result.
package mono.android;

import android.util.Log;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Runtime {
    static final String TAG = "monodroid";
    private static final Map<Class<?>, String> managedTypes = new ConcurrentHashMap<>();
    private static final Map<String, String> handlers = new ConcurrentHashMap<>();

    static {
        // A library file is bound to the first class loader that loads it, and Robolectric may make
        // several: each loads a copy of its own.
        try {
            Path copy = Files.createTempFile("monodroid", ".so");
            copy.toFile().deleteOnExit();
            Files.copy(Paths.get(System.getProperty("mono.android.library")), copy,
                    StandardCopyOption.REPLACE_EXISTING);
            System.load(copy.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Runtime() {
    }

    /** Binds name to the trampoline of shape, the signature with each class name cut to "L". */
    private static native void registerNative(Class<?> peer, String name, String signature, String shape);

    public static void register(String managedType, Class<?> peer, String methods) {
        managedTypes.put(peer, managedType);
        int count = 0;
        for (String line : methods.split("\n")) {
            if (line.isEmpty()) {
                continue;
            }
            String[] parts = line.split(":");
            registerNative(peer, parts[0], parts[1], parts[1].replaceAll("L[^;]*;", "L"));
            handlers.put(peer.getName() + "." + parts[0], parts[2]);
            count++;
        }
        Log.i(TAG, "registered " + managedType + " as " + peer.getName() + ", " + count + " methods");
    }

    /** Called by every trampoline, whose native method's frame is the first one outside this class. */
    static Object dispatch(Object peer, Object[] args) throws Throwable {
        StackWalker.StackFrame frame = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(frames -> frames.filter(f -> f.getDeclaringClass() != Runtime.class).findFirst()).get();
        Class<?> type = frame.getDeclaringClass();
        MethodType methodType = frame.getMethodType();
        String managedType = TypeManager.managedType(peer);
        Log.i(TAG, handlers.get(type.getName() + "." + frame.getMethodName()) + " of "
                + (managedType != null ? managedType : managedTypes.get(type)));
        String name = frame.getMethodName().substring(2);
        for (Class<?> base = type.getSuperclass(); base != null; base = base.getSuperclass()) {
            try {
                if (Modifier.isAbstract(base.getDeclaredMethod(name, methodType.parameterArray()).getModifiers())) {
                    return MethodHandles.zero(methodType.returnType()).invoke();
                }
                break;
            } catch (NoSuchMethodException e) {
                // declared further up
            }
        }
        MethodHandle base = MethodHandles.privateLookupIn(type, MethodHandles.lookup())
                .findSpecial(type.getSuperclass(), name, methodType, type);
        return base.bindTo(peer).invokeWithArguments(args);
    }
}
