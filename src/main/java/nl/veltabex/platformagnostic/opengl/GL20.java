package nl.veltabex.platformagnostic.opengl;

/**
 * The OpenGL ES 2.0 constants the engine names through GL20; the values are those of the GL ES 2.0
 * headers.
 */
public interface GL20
{
	/**
	 * These bits may be ORed into one glClear mask to clear several buffers at once.
	 */
	int GL_DEPTH_BUFFER_BIT = 0x00000100;
	int GL_STENCIL_BUFFER_BIT = 0x00000400;
	int GL_COLOR_BUFFER_BIT = 0x00004000;
	int GL_BACK = 0x0405;
	int GL_CCW = 0x0901;
	int GL_TEXTURE_2D = 0x0DE1;
	int GL_BLEND = 0x0BE2;
	int GL_DEPTH_TEST = 0x0B71;
	int GL_LINEAR = 0x2601;
	int GL_LINEAR_MIPMAP_NEAREST = 0x2701;
	int GL_TEXTURE_MAG_FILTER = 0x2800;
	int GL_TEXTURE_MIN_FILTER = 0x2801;
}
