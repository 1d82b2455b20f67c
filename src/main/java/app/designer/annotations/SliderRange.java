package app.designer.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation defines the range and step size that should 
 * be used when editing the field for which this annotations is defined. 
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SliderRange {
	/**
	 * The minimum value that may be selected
	 */
	int min();
	
	/**
	 * The maximum value that may be selected
	 */
	int max();
	
	/**
	 * The step size
	 */
	int step();
}
