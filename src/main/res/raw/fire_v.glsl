uniform mat4 matViewProjection;
uniform mat4 matViewTranspose;
uniform vec3 particleSystemPosition;
uniform float time_0_X;
uniform float scale;
attribute vec3 aPosition;
varying vec2 vTex;
varying float vLife;
void main()
{
	float seed = aPosition.z;
	vec3 dir = normalize(vec3(sin(seed * 97.0), cos(seed * 97.0), sin(seed * 41.0)));
	float life = fract(time_0_X * 0.8 + seed);
	vec3 centre = particleSystemPosition + vec3(dir.xy * 0.2, life * 2.0) * scale;
	float size = scale * (0.6 - 0.4 * life);
	vec3 p = centre + (matViewTranspose[0].xyz * aPosition.x + matViewTranspose[1].xyz * aPosition.y) * size;
	vTex = aPosition.xy + 0.5;
	vLife = life;
	gl_Position = matViewProjection * vec4(p, 1.0);
}
