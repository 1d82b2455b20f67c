uniform mat4 matViewProjection;
uniform mat4 matModel;
uniform float time;
attribute vec3 aPosition;
attribute vec2 aTextureCoord;
varying vec2 vTex;
varying float vAlpha;
void main()
{
	vTex = aTextureCoord;
	vAlpha = 0.8 + 0.2 * sin(time * 3.0);
	gl_Position = matViewProjection * (matModel * vec4(aPosition, 1.0));
}
