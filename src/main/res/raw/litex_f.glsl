uniform sampler2D sTexture;
varying vec2 vTex;
varying vec4 vLight;
void main()
{
	gl_FragColor = texture2D(sTexture, vTex) * vLight;
}
