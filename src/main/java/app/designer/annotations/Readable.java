package app.designer.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field marked with this annotation is read even
 * if no @Property annotation was detected. 
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Readable {
	/**
	 * Whether this member is read.
	 * Default: true.
	 */
	boolean read() default true;
}
