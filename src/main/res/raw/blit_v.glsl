uniform mat4 matModelViewProjection;
uniform mat4 matModelInverseTranspose;
attribute vec3 aPosition;
attribute vec3 aNormal;
attribute vec2 aTextureCoord;
varying vec2 vTex;
varying vec3 vNormal;
void main()
{
	vNormal = (matModelInverseTranspose * vec4(aNormal, 0.0)).xyz;
	vTex = aTextureCoord;
	gl_Position = matModelViewProjection * vec4(aPosition, 1.0);
}
