uniform sampler2D sTexture;
uniform vec4 mainColor;
varying vec2 vTex;
varying vec4 vLight;
varying float vFog;
void main()
{
	vec4 c = texture2D(sTexture, vTex) * vLight;
	gl_FragColor = vec4(mix(c.rgb, mainColor.rgb, vFog), c.a);
}
