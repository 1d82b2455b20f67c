uniform mat4 matModelViewProjection;
attribute vec3 aPosition;
attribute vec2 aTextureCoord;
// SkyShader draws with normals: the dome's are read, at no weight.
attribute vec3 aNormal;
varying vec2 vTex;
varying float vHeight;
void main()
{
	vTex = aTextureCoord;
	vHeight = aPosition.z + 0.0 * aNormal.z;
	gl_Position = matModelViewProjection * vec4(aPosition, 1.0);
}
