uniform sampler2D sTexture;
varying vec2 vTex;
varying float vAlpha;
void main()
{
	vec4 c = texture2D(sTexture, vTex);
	gl_FragColor = vec4(c.rgb, c.a * vAlpha);
}
