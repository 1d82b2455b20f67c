uniform sampler2D sTexture;
uniform vec4 am;
varying vec2 vTex;
void main()
{
	vec4 c = texture2D(sTexture, vTex);
	gl_FragColor = vec4(c.rgb * am.rgb, c.a);
}
