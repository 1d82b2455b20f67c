uniform sampler2D sTexture;
uniform vec4 c1;
varying vec2 vTex;
varying float vFar;
void main()
{
	gl_FragColor = vec4(mix(texture2D(sTexture, vTex).rgb, c1.rgb, 0.2 + 0.5 * vFar), 1.0);
}
