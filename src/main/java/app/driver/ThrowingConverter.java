/*
 * Converts a T into a C; the conversion may fail with IOException.
 */
package app.driver;

import java.io.IOException;

public interface ThrowingConverter<T, C> {
  C create(T input) throws IOException;
}
