package app.driver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ArgMethodInstantiator extends InstanceAllocator {
   private Method factoryMethod;
   private int argument;

   ArgMethodInstantiator(Method factoryMethod, int argument) {
      super();
      this.factoryMethod = factoryMethod;
      this.argument = argument;
   }

   @Override
   public final <T> T instantiate(Class<T> type) throws IllegalAccessException, InvocationTargetException {
      // Calls the static factory with the requested type and the integer fixed at construction,
      // boxed.
      return (T) this.factoryMethod.invoke((Object)null, new Object[]{type, Integer.valueOf(this.argument)});
   }
}
