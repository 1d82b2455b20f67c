uniform mat4 matViewProjection;
uniform mat4 matViewTranspose;
uniform mat4 matModel;
uniform float time;
uniform float scale;
attribute vec3 aPosition;
varying vec2 vTex;
varying float vLife;
void main()
{
	float seed = aPosition.z;
	vec3 dir = normalize(vec3(sin(seed * 97.0), cos(seed * 97.0), sin(seed * 41.0)));
	float life = seed;
	vec3 centre = (matModel * vec4(0.0, -seed * 10.0, 0.2 * seed * sin(time + seed * 10.0), 1.0)).xyz;
	float size = scale * (0.3 + seed);
	vec3 p = centre + (matViewTranspose[0].xyz * aPosition.x + matViewTranspose[1].xyz * aPosition.y) * size;
	vTex = aPosition.xy + 0.5;
	vLife = life;
	gl_Position = matViewProjection * vec4(p, 1.0);
}
