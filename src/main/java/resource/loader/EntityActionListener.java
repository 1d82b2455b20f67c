/*
 * Callback contract for an entity's action, called at its start, as it progresses and at its end,
 * each call receiving the entity and the action.
 */
package resource.loader;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityAction;

public interface EntityActionListener {
  void onActionStart(final Entity e, final EntityAction action);

  void onActionProgress(final Entity e, final EntityAction action);

  void onActionEnd(final Entity e, final EntityAction action);
}
