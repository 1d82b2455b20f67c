uniform mat4 matModelViewProjection;
attribute vec3 aPosition;
attribute vec2 aTextureCoord;
attribute float aAlpha;
varying vec2 vTex;
varying float vAlpha;
void main()
{
	vTex = aTextureCoord;
	vAlpha = aAlpha;
	gl_Position = matModelViewProjection * vec4(aPosition, 1.0);
}
