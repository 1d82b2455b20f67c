uniform vec4 solidColor;
void main()
{
	gl_FragColor = solidColor;
}
