package app.moga.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * {@code Vec2} defines a simple two-component vector that can be
 * written to and read from a data stream.
 */
public class Vec2
{
	public float x = 0;
	public float y = 0;


	/**Default constructor initialising this Vec2 with all points to zero*/
	public Vec2()
	{
		this.x=0;
		this.y=0;
	}

	public Vec2( float xAxis, float yAxis )
	{
		this.x=xAxis;
		this.y=yAxis;
	}

	public Vec2(DataInputStream dis) throws IOException
	{
		// Reads x then y, the same order write emits them.
		this.x = dis.readFloat();
		this.y = dis.readFloat();
	}
	
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeFloat(this.x);
		dos.writeFloat(this.y);
	}

	@Override
	public Vec2 clone()
	{
		return new Vec2((float)this.x, (float)this.y);
	}

	/**
	 * Size is in bits: 64, i.e. 8 bytes as written by write.
	 */
	public final static int SIZE = Float.SIZE*2;	// size in bits
}
