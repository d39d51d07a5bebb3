// Stand-in for com.android.internal.util.Predicate: an interface of older Android that
// Fresco 1.0.0 uses and the SDK 35 android-all jar no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
