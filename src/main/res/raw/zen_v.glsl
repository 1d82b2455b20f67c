uniform mat4 matModelViewProjection;
attribute vec3 aPosition;
void main()
{
	gl_Position = matModelViewProjection * vec4(aPosition, 1.0);
}
