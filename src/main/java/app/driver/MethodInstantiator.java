/*
 * Allocates objects by reflectively calling a stored static method with the requested class and
 * Object.class, casting the result unchecked.
 */
package app.driver;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class MethodInstantiator extends UnsafeAllocator {
   private Method factoryMethod;

   MethodInstantiator(Method factoryMethod) {
      super();
      this.factoryMethod = factoryMethod;
   }

   @Override
   public final <T> T newInstance(Class<T> type) throws IllegalAccessException, InvocationTargetException {
      // The receiver is null, so factoryMethod must be static and accept a Class and a Class.
      return (T) this.factoryMethod.invoke((Object)null, new Object[]{type, Object.class});
   }
}
