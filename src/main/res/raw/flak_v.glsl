uniform mat4 matViewProjection;
uniform mat4 matViewTranspose;
uniform float time_0_X;
uniform float random;
uniform float scale;
uniform vec3 particleSystemPosition;
attribute vec3 aPosition;
varying vec2 vTex;
varying float vLife;
void main()
{
	float seed = aPosition.z + random;
	vec3 dir = normalize(vec3(sin(seed * 97.0), cos(seed * 97.0), sin(seed * 41.0)));
	float life = clamp(time_0_X / max(1.0, 0.001), 0.0, 1.0);
	vec3 centre = particleSystemPosition + dir * life * scale;
	float size = scale * (0.5 + life);
	vec3 p = centre + (matViewTranspose[0].xyz * aPosition.x + matViewTranspose[1].xyz * aPosition.y) * size;
	vTex = aPosition.xy + 0.5;
	vLife = life;
	gl_Position = matViewProjection * vec4(p, 1.0);
}
