uniform mat4 matViewProjection;
uniform mat4 matViewTranspose;
uniform vec3 particleSystemPosition;
uniform float time_0_X;
uniform float random;
uniform float scale;
attribute vec3 aPosition;
varying vec2 vTex;
varying float vLife;
void main()
{
	float seed = aPosition.z + random;
	vec3 dir = normalize(vec3(sin(seed * 97.0), cos(seed * 97.0), sin(seed * 41.0)));
	float life = clamp(time_0_X / max(0.3 * scale + 0.5, 0.001), 0.0, 1.0);
	vec3 centre = particleSystemPosition + vec3(dir.xy * 0.5 * life, 8.0 * life * (1.0 - life)) * scale;
	float size = 0.5 * scale;
	vec3 p = centre + (matViewTranspose[0].xyz * aPosition.x + matViewTranspose[1].xyz * aPosition.y) * size;
	vTex = aPosition.xy + 0.5;
	vLife = life;
	gl_Position = matViewProjection * vec4(p, 1.0);
}
