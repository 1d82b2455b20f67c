uniform mat4 matModelViewProjection;
uniform mat4 matModelInverseTranspose;
attribute vec3 aPosition;
attribute vec3 aNormal;
attribute vec2 aTextureCoord;
varying vec2 vTex;
varying vec3 vNormal;
uniform mat4 matModel;
uniform vec4 pt[/*VNL*/];
uniform vec4 ptpos[/*VNL*/];
varying vec3 vPoints;
void main()
{
	vec3 wp = (matModel * vec4(aPosition, 1.0)).xyz;
	vec3 d;
	vec3 points = vec3(0.0);
	/*REPEAT*/d = ptpos[/*INDEX*/].xyz - wp;
	points += pt[/*INDEX*/].rgb * max(0.0, 1.0 - length(d) / max(ptpos[/*INDEX*/].w, 0.001));
	/*REPEAT-HERE*//*REPEAT-END*/
	vPoints = points;
	vNormal = (matModelInverseTranspose * vec4(aNormal, 0.0)).xyz;
	vTex = aTextureCoord;
	gl_Position = matModelViewProjection * vec4(aPosition, 1.0);
}
