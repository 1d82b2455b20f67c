package app.designer.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation describes a component type for the designer tool. 
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ComponentInfo {
	/**
	 * The name of this component
	 */
	String name();
	
	/**
	 * The description of this component
	 */
	String description();
	
	/**
	 * When set we should assume that there is only one
	 * instance of this component instance. 
	 * Default: false.
	 */
	boolean singleton() default false;
}
