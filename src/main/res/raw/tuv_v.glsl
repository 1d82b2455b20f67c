uniform mat4 matModelViewProjection;
attribute vec3 aPosition;
attribute vec2 aTextureCoord;
varying vec2 vTex;
void main()
{
	vTex = aTextureCoord;
	gl_Position = matModelViewProjection * vec4(aPosition, 1.0);
}
