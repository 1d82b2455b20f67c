/*
 * Holds an app_name identifier equal to EngineResources.Strings.app_name, inside a nested class
 * that cannot be instantiated.
 */
package app.resources.strings;

public final class StringResources {
	private StringResources() {}
	
	public static final class Strings {
		private Strings() {}
		public static final int app_name = 2131492912;
	}
}
