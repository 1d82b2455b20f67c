uniform mat4 matViewProjection;
uniform vec3 particleSystemPosition;
uniform vec4 view_position;
uniform float time;
attribute vec3 aPosition;
varying vec2 vTex;
varying float vFar;
void main()
{
	vec3 p = aPosition + particleSystemPosition;
	vTex = p.xy / 64.0 + vec2(time * 0.01, 0.0);
	vFar = clamp(distance(p, view_position.xyz) / 4000.0, 0.0, 1.0);
	gl_Position = matViewProjection * vec4(p, 1.0);
}
