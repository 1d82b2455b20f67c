/*
 * Builds a node's matrix from its parent's matrix followed by translation, rotations and scale,
 * and caches the last inputs so that an unchanged node skips the rebuild.
 */
package nl.veltabex.gfx.android.core;

import nl.veltabex.types.Vector3;

public class TransformStack extends MatrixStack
{
	public final static TransformStack IDENTITY = new TransformStack();
	private final Vector3 translation = new Vector3(-9999.12f,-9999.12f,-9999.12f);
	private final Vector3 rotation = new Vector3(-9999.12f,-9999.12f,-9999.12f);
	private final Vector3 scale = new Vector3(-9999.12f,-9999.12f,-9999.12f);
	private TransformStack parent;
	private boolean dirty = false;

	static{
		IDENTITY.loadIdentity();
	}

	public void setTransform(Vector3 pos, Vector3 rot, Vector3 scl, TransformStack parent) {
		// Skips the rebuild only when the parent is the same and not dirty and all three inputs
		// match; dirty then goes false, which lets this node's children skip in turn.
		if (this.parent == parent && !parent.dirty && pos.matches(translation) && rot.matches(rotation) && scl.matches(scale))
		{
			dirty = false;
			return;
		}

		this.parent = parent;
		dirty = true;
		// identityLoaded doubles as the enabled flag: true only when the parent is enabled and the
		// scale is exactly 1, 1, 1.
		identityLoaded = parent.isEnabled() && scl.x == 1 && scl.y == 1 && scl.z == 1;
		translation.copyFrom(pos);
		rotation.copyFrom(rot);
		scale.copyFrom(scl);
		loadMatrix(parent);
		
		final Vector3 translate = translation; 
		final Vector3 rotate = rotation; 
		final Vector3 scale2 = scale; 

		// Each step multiplies onto the copied parent matrix, so the order translate, z, x, y
		// rotation, then scale fixes the result; zero steps and a unit scale are skipped.
		if (translate.x != 0 || translate.y != 0|| translate.z != 0)
		{
			translate(translate.x,translate.y,translate.z);
		}
		if (rotate.z != 0)
		{
			rotate(rotate.z, 0,0,-1);
		}
		if (rotate.x != 0)
		{
			rotate(rotate.x, 1,0,0);
		}
		if (rotate.y != 0)
		{
			rotate(rotate.y, 0,1,0);
		}
		if (scale2.x != 1 || scale2.y != 1 || scale2.z != 1)
		{
			scale(scale2.x, scale2.y, scale2.z);	
		}
		
	}

	public boolean isEnabled() {
		return identityLoaded;
	}

	public void reset()
	{
		translation.set(-9999.12f,-9999.12f,-9999.12f);
		rotation.set(-9999.12f,-9999.12f,-9999.12f);
		scale.set(-9999.12f,-9999.12f,-9999.12f);
		dirty = false;
		identityLoaded = false;
	}
}
