/*
 * Iterates the values view of a LinkedNodeMap, returning each visited node's value.
 */
package app.driver;

import com.google.gson.internal.LinkedNodeMap;

final class EntryIterator2 extends LinkedNodeMap.BaseIterator {
   private LinkedNodeMap.Values values;

   EntryIterator2(LinkedNodeMap.Values values) {
      // Binds the base iterator to the map that owns this values view.
      values.this$0.super((byte)0);
      this.values = values;
   }

   @Override
   public final Object next() {
      return super.nextNode().value;
   }
}
