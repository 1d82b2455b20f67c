uniform mat4 matViewProjection;
uniform mat4 matViewTranspose;
uniform mat4 matModel;
uniform float time_0_X;
uniform float random;
attribute vec3 aPosition;
varying vec2 vTex;
varying float vLife;
void main()
{
	float seed = aPosition.z + random;
	vec3 dir = normalize(vec3(sin(seed * 97.0), cos(seed * 97.0), sin(seed * 41.0)));
	float life = clamp(time_0_X / max(0.7, 0.001), 0.0, 1.0);
	vec3 centre = (matModel * vec4(dir * life, 1.0)).xyz;
	float size = 0.5;
	vec3 p = centre + (matViewTranspose[0].xyz * aPosition.x + matViewTranspose[1].xyz * aPosition.y) * size;
	vTex = (vec2(mod(floor(life * 15.99), 4.0), floor(life * 15.99 / 4.0)) + aPosition.xy + 0.5) * 0.25;
	vLife = life;
	gl_Position = matViewProjection * vec4(p, 1.0);
}
