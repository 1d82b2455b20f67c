package app.designer.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import nl.veltabex.designer.core.PropertyEditor;

/**
 * Marks a field as a designer property; the default editor value is the PropertyEditor base class
 * itself.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
	/**
	 * The name of this property
	 */
	String name();
	
	/**
	 * A description for this property
	 */
	String description();
	
	/**
	 * A class of PropertyEditor to use when editing
	 * this value in the designer. 
	 */
	Class<? extends PropertyEditor> editor() default PropertyEditor.class; 
	
	/**
	 * Order value for the preferred property order in the properties view.
	 * Default: 0.
	 */
	int order() default 0;
	
	/**
	 * Whether this property is read-only 
	 * Default: false.
	 */
	boolean readOnly() default false;
}
