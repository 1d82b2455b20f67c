package app.designer.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an integer field limited to the range from min to max, with text shown when no value is
 * set.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BoundedNumber {
	/**
	 * The minimal value of this number
	 */
	int min();
	
	/**
	 * The maximal value of this number
	 */
	int max();
	
	/**
	 * String to display for empty values
	 * Default: [not set].
	 */
	String emptydescription() default "[not set]";
}
