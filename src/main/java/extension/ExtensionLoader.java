/*
 * Finds an optional extension class by name and its public constructor for fixed parameter types.
 */
package extension;

import java.lang.reflect.Constructor;

/**
 * Finds an optional extension class by name and its constructor for the given parameter types.
 */
public final class ExtensionLoader {
    public final String className;
    public final Class[] parameterTypes;

    public ExtensionLoader(String className, Class... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    public final Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // Only public constructors are found; a missing class or signature throws, so callers can
        // treat the extension as absent. The class is looked up again on every call.
        return Class.forName(this.className).getConstructor(this.parameterTypes);
    }
}
