/*
 * Decides which visuals a selector keeps and which header string id it shows.
 */
package nl.veltabex.pacf.selection;

import nl.veltabex.core.entity.EntityVisual;

public interface SelectionFilter {
	boolean accepts(EntityVisual e);
	int getHeader();
}
