uniform mat4 matModelViewProjection;
uniform vec3 particleSystemPosition;
attribute vec3 aPosition;
varying vec2 vTex;
void main()
{
	vTex = (aPosition.xy + particleSystemPosition.xy) / 64.0;
	gl_Position = matModelViewProjection * vec4(aPosition, 1.0);
}
