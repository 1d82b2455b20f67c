package app.designer.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import nl.veltabex.designer.core.MapObject;

/**
 * Marks a list field whose entries the designer edits; only instances of the listed types are
 * valid entries.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ItemField {
	
	/**
	 * The types of the entries in this list. 
	 * @return An array of classes
	 * representing the valid entries for this list. 
	 */
	Class<? extends MapObject>[] types();
	
	/**
	 * The description of this list of items.
	 * @return A string describing this list of items. 
	 */
	String itemdescription();
	
	/**
	 * If true, then this list is read only and its items
	 * may not be modified, deleted, added, or removed. 
	 * Default: false.
	 */
	boolean readOnly() default false;
	
	/**
	 * If true, then this list should not have its members
	 * traversed, but treated as black box objects. 
	 * Default: false.
	 */
	boolean skipTraversal() default false;
}
