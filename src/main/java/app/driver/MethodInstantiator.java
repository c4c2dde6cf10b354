package app.driver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class MethodInstantiator extends InstanceAllocator {
   private Method factoryMethod;

   MethodInstantiator(Method factoryMethod) {
      super();
      this.factoryMethod = factoryMethod;
   }

   @Override
   public final <T> T instantiate(Class<T> type) throws IllegalAccessException, InvocationTargetException {
      // Calls the static factory with the requested type and Object.class as its two arguments.
      return (T) this.factoryMethod.invoke((Object)null, new Object[]{type, Object.class});
   }
}
