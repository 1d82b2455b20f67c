/*
 * Callback that receives one ObjectProperty per visitProperty call.
 */
package nl.veltabex.designer.core;

public interface PropertyVisitor
{
	void visitProperty( ObjectProperty p );
}
