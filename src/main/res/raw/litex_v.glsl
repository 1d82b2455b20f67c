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
uniform mat4 matModel;
uniform vec4 pt[/*VNL*/];
uniform vec4 ptpos[/*VNL*/];
void main()
{
	vec3 n = normalize((matModelInverseTranspose * vec4(aNormal, 0.0)).xyz);
	vec3 wp = (matModel * vec4(aPosition, 1.0)).xyz;
	vec3 d;
	vec3 points = vec3(0.0);
	/*REPEAT*/d = ptpos[/*INDEX*/].xyz - wp;
	points += pt[/*INDEX*/].rgb * max(0.0, 1.0 - length(d) / max(ptpos[/*INDEX*/].w, 0.001));
	/*REPEAT-HERE*//*REPEAT-END*/
	vLight = vec4(am.rgb + di.rgb * max(dot(n, normalize(lightDir)), 0.0) + points, 1.0);
	vTex = aTextureCoord;
	gl_Position = matModelViewProjection * vec4(aPosition, 1.0);
}
