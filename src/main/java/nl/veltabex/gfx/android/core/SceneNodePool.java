/*
 * Keeps 150 nodes built up front with the "prealloc" label. obtain reconfigures the last free node
 * and moves it to the used list, and returns null once none are free, so the pool never grows.
 * release puts a preallocated node back in the free list, and releaseAll returns every used node
 * and resets all free nodes with null arguments.
 */
package nl.veltabex.gfx.android.core;

import app.scene.api.Actor;
import java.util.ArrayList;

public class SceneNodePool {

   private static final int       POOL_SIZE       = 150;
   private final ArrayList<SceneNode2> freeNodes = new ArrayList<>(POOL_SIZE);
   private final ArrayList<SceneNode2> usedNodes = new ArrayList<>(POOL_SIZE);

   public SceneNodePool() {
      for (int i = freeNodes.size(); i < POOL_SIZE; i++) {
         freeNodes.add(new SceneNode2("prealloc", null, null, null, null, null));
      }
   }

   public SceneNode2 obtain(String label, Actor shape, Actor lodShape, ShaderProgram shader, TextureHolder prop, TextureHolder prop2) {
      if (freeNodes.isEmpty() == true) {
         return null;
      }
      SceneNode2 node = freeNodes.remove(freeNodes.size() - 1);
      node.configure(label, shape, lodShape, shader, prop, prop2);
      usedNodes.add(node);
      return node;
   }

   public void release(SceneNode2 o) {
      // Nodes that were neither built nor configured as preallocated are ignored.
      if (o.isPreallocated() == false) { return; }
      usedNodes.remove(o);
      freeNodes.add(o);
   }

   public void releaseAll() {
      freeNodes.addAll(usedNodes);
      usedNodes.clear();
      for (int i = 0; i < freeNodes.size(); i++) {
         freeNodes.get(i).configure(null, null, null, null, null, null);
      }
   }

}
