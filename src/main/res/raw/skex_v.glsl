uniform mat4 matModelViewProjection;
attribute vec3 aPosition;
attribute vec2 aTextureCoord;
varying vec2 vTex;
varying float vHeight;
void main()
{
	vTex = aTextureCoord;
	vHeight = aPosition.z;
	gl_Position = matModelViewProjection * vec4(aPosition, 1.0);
}
