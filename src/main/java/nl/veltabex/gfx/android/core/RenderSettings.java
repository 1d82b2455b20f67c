package nl.veltabex.gfx.android.core;

/**
 * The scene renderer's settings: numbered on/off flags (flag 0 gives the loading screen's title a
 * fourth dot).
 */
public class RenderSettings
{
	public final Flags flags = new Flags();

	public static class Flags
	{
		private int bits;

		public boolean isSet(int flag)
		{
			// Bit n is flag n. Java uses the shift count mod 32, so flag 32 reads bit 0.
			return (bits & (1 << flag)) != 0;
		}
	}
}
