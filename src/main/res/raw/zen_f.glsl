uniform vec4 mainColor;
void main()
{
	gl_FragColor = vec4(mainColor.rgb, 1.0);
}
