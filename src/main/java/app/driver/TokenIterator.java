/*
 * Iterator over tokens that adds nextToken to return each one as a String.
 */
package app.driver;

import java.util.Iterator;

public interface TokenIterator extends Iterator<Object> {
    @Override
    boolean hasNext();
    String nextToken();
}
