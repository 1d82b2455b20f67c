uniform mat4 matModelViewProjection;
uniform mat4 matModelInverseTranspose;
uniform vec4 am;
uniform vec4 di;
uniform vec3 lightDir;
attribute vec3 aPosition;
attribute vec3 aNormal;
attribute vec2 aTextureCoord;
varying vec2 vTex;
varying vec4 vLight;
uniform float time;
void main()
{
	vec3 n = normalize((matModelInverseTranspose * vec4(aNormal, 0.0)).xyz);
	vLight = vec4(am.rgb + di.rgb * max(dot(n, normalize(lightDir)), 0.0), 1.0);
	vTex = aTextureCoord;
	vec3 p = aPosition;
	p.x += 0.1 * aPosition.y * sin(time * 4.0 + aPosition.y * 6.0);
	gl_Position = matModelViewProjection * vec4(p, 1.0);
}
