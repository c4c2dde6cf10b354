/*
 * Iterates a LinkedNodeMap key set, returning the node field of each visited node.
 */
package app.driver;

import com.google.gson.internal.LinkedNodeMap;

final class NodeIterator extends LinkedNodeMap.BaseIterator {
   private LinkedNodeMap.KeySet keySet;

   NodeIterator(LinkedNodeMap.KeySet keySet) {
      // Binds the base iterator to the map that owns this key set.
      keySet.this$0.super((byte)0);
      this.keySet = keySet;
   }

   @Override
   public final Object next() {
      return super.nextNode().node;
   }
}
