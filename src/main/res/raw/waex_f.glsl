uniform sampler2D sTexture;
uniform vec4 c1;
uniform vec4 c2;
varying vec2 vTex;
void main()
{
	gl_FragColor = texture2D(sTexture, vTex) * mix(c1, c2, 0.5);
}
