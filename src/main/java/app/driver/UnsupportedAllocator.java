/*
 * Allocator that refuses every request by throwing UnsupportedOperationException naming the class.
 */
package app.driver;

import com.google.gson.internal.UnsafeAllocator;

final class UnsupportedAllocator extends UnsafeAllocator {
   @Override
   public final <T> T newInstance(Class<T> type) {
      throw new UnsupportedOperationException("Cannot allocate " + type);
   }
}
