/*
 * Allocates objects by reflectively calling a stored static factory method with the requested
 * class and a fixed integer.
 */
package app.driver;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ArgMethodInstantiator extends UnsafeAllocator {
   private Method factoryMethod;
   private int argument;

   ArgMethodInstantiator(Method factoryMethod, int argument) {
      super();
      this.factoryMethod = factoryMethod;
      this.argument = argument;
   }

   @Override
   public final <T> T newInstance(Class<T> type) throws IllegalAccessException, InvocationTargetException {
      // The receiver is null, so the method must be static and must accept a Class and an Integer;
      // its own exceptions arrive wrapped in InvocationTargetException.
      return (T) this.factoryMethod.invoke((Object)null, new Object[]{type, Integer.valueOf(this.argument)});
   }
}
