uniform sampler2D sTexture;
uniform sampler2D sTexture2;
varying vec2 vTex;
void main()
{
	vec4 c = texture2D(sTexture, vTex);
	gl_FragColor = vec4(c.rgb * texture2D(sTexture2, vTex).rgb, c.a);
}
