uniform sampler2D sTexture;
varying vec2 vTex;
varying float vLife;
void main()
{
	vec4 c = texture2D(sTexture, vTex) * vec4(1.0, 0.6, 0.2, 1.0);
	gl_FragColor = vec4(c.rgb, c.a * (1.0 - vLife));
}
