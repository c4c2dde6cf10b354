package app.driver;

final class UnsupportedAllocator extends InstanceAllocator {
   @Override
   public final <T> T instantiate(Class<T> type) {
      // Refuses every type: this always throws UnsupportedOperationException naming the type.
      throw new UnsupportedOperationException("Cannot allocate " + type);
   }
}
