uniform sampler2D sTexture;
uniform vec4 solidColor;
varying vec2 vTex;
void main()
{
	gl_FragColor = texture2D(sTexture, vTex) * solidColor;
}
