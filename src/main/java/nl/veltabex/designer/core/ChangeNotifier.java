package nl.veltabex.designer.core;

import nl.veltabex.gfx.android.core.ContextRunnable;

/**
 * A simple context runnable that calls {@link ObjectProperty#notifyChanged()}
 *
 */
class ChangeNotifier extends ContextRunnable
{
	final ObjectProperty property;

	ChangeNotifier( ObjectProperty property )
	{
		// Holds the property whose target is told about the change on execute.
		this.property = property;
	}

	@Override
	public void execute()
	{
		property.notifyChanged();
	}
}
