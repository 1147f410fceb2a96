/*
 * Lets a generic base class create its binding by reflection on the type arguments its subclass
 * declares.
 */
package app.cylatix.syveza.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Inflates the view binding a generic base names by the first type argument (of the nearest
 * parameterized superclass) that is a binding class.
 */
public final class Bindings {
    private Bindings() {}

    @SuppressWarnings("unchecked")
    public static <VB extends ViewBinding> VB inflate(Class<?> owner, LayoutInflater inflater, ViewGroup parent) {
        // Walks from the concrete class up, so the most derived parameterized superclass wins; a
        // type variable such as VB is not a Class and is skipped.
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        // Calls the binding's static inflate(inflater, parent, false), so the view
                        // is never attached to parent here; a missing method or an exception
                        // thrown inside comes out as IllegalStateException.
                        return (VB) ((Class<?>) arg).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                                .invoke(null, inflater, parent, false);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("no binding type on " + owner);
    }
}
