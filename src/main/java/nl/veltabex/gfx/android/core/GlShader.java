/*
 * Holds the GLSL source for one shader, edits it as text and compiles it. Fragment sources get a
 * float precision header prepended when they are loaded. addDefine and setRepeatCount rewrite the
 * source, so they must be called before compile, which uploads the current text. A failed compile
 * either throws with the info log or, when logErrors is set, deletes the shader and returns 0.
 */
package nl.veltabex.gfx.android.core;

import android.opengl.GLES20;
import nl.veltabex.platformagnostic.opengl.GL;

import java.io.InputStream;

public class GlShader
{
	private final int shaderType;
	protected int handle;
	private String source = "";
	protected String infoLog = "";
	private final String name;
	private boolean logErrors;

	public GlShader(String name, InputStream is, int shaderType)
	{
		source = withPrecision(new TextFile(is).toString(), shaderType);
		this.shaderType = shaderType;
		this.name = name;
	}

	private String withPrecision(String shaderCode, int shaderType)
	{
		StringBuilder b = new StringBuilder();
		b.append(shaderCode);

		if (shaderType == GLES20.GL_FRAGMENT_SHADER)
		{
			String extension = "";
			extension += "#ifdef GL_FRAGMENT_PRECISION_HIGH\r\n";
			extension += "   precision highp float;\r\n";
			extension += "#else\r\n";
			extension += "   precision mediump float;\r\n";
			extension += "#endif\r\n";
			b.insert(0, extension);
		}
		return b.toString();
	}

	private String expandRepeats(String chunk, int first, int last)
	{
		String copy = new String(chunk);
		copy = copy.replace("/*INDEX*/", Integer.toString(first));
		if (first < last)
		{
			copy = copy.replace("/*REPEAT-HERE*/",
			                    expandRepeats(chunk, first + 1, last));
		}
		return copy;
	}

	public void setRepeatCount(int count)
	{
		int startIndex = source.indexOf("/*REPEAT*/");
		int endIndex = source.indexOf("/*REPEAT-END*/");
		String chunk = source.substring(startIndex, endIndex);
		source = source.replace("/*INDEX*/", "0");
		source = source.replace("/*REPEAT-HERE*/",
		                        count > 1 ? expandRepeats(chunk, 1, count - 1) : "");
	}

	public void addDefine(String before, String after)
	{
		source = source.replace(before, after);
	}

	protected int compile(GL gl)
	{
		handle = gl.createShader(shaderType);
		if (handle == 0)
		{
			throw new RuntimeException("glCS failure (type="
					+ shaderType
					+ " name="
					+ name
					+ ")"
					+ gl.glGetError());
		}

		gl.shaderSource(handle, source);
		gl.compileShader(handle);

		int[] args = new int[1];
		gl.getShaderiv(handle, GLES20.GL_COMPILE_STATUS, args, 0);
		if (args[0] == 0)
		{
			infoLog = gl.getShaderInfoLog(handle);
			// Line breaks are stripped so the log fits into a one-line exception message.
			infoLog = infoLog.replace("\n", "");
			infoLog = infoLog.replace("\r", "");
			infoLog = "Cfail(type=" + shaderType + " name=" + name + ") rap("
					+ infoLog
					+ ")";
			if (logErrors)
			{
				gl.glDeleteShader(handle);
				return 0;
			}
			throw new RuntimeException(infoLog);
		}
		return handle;
	}

	public void setLogErrors(boolean logErrors)
	{
		this.logErrors = logErrors;
	}
}
