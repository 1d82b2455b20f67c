uniform sampler2D sTexture;
uniform vec4 mainColor;
uniform vec4 c1;
uniform vec4 c2;
uniform vec4 c3;
uniform vec4 c4;
uniform float sa;
varying vec2 vTex;
varying float vHeight;
void main()
{
	float h = clamp(vHeight, 0.0, 1.0);
	vec3 sky;
	if (h < 0.1)
		sky = mix(c4.rgb, c3.rgb, h / 0.1);
	else if (h < 0.4)
		sky = mix(c3.rgb, c2.rgb, (h - 0.1) / 0.3);
	else
		sky = mix(c2.rgb, c1.rgb, (h - 0.4) / 0.6);
	vec4 clouds = texture2D(sTexture, vTex);
	sky = mix(sky, clouds.rgb * mainColor.rgb, 0.3 * clouds.a);
	gl_FragColor = vec4(sky * (0.9 + 0.1 * sin(sa)), 1.0);
}
