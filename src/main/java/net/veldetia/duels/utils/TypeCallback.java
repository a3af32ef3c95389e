/*
 * Declares a serializable one-method callback that receives a single value of type T.
 */
package net.veldetia.duels.utils;

import java.io.Serializable;

public interface TypeCallback<T> extends Serializable {
    void callback(T value);
}
