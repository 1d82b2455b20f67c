uniform sampler2D sTexture;
varying vec2 vTex;
void main()
{
	gl_FragColor = texture2D(sTexture, vTex);
}
