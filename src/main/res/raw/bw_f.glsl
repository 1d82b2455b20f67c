uniform sampler2D sTexture;
varying vec2 vTex;
varying float vLife;
void main()
{
	vec4 c = texture2D(sTexture, vTex) * vec4(0.5, 0.5, 0.5, 1.0);
	gl_FragColor = vec4(c.rgb, c.a * (1.0 - vLife));
}
