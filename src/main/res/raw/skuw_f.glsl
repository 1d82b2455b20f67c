uniform vec4 c1;
void main()
{
	gl_FragColor = vec4(c1.rgb, 1.0);
}
