uniform sampler2D sTexture;
uniform sampler2D sTexture1;
uniform vec4 am;
uniform vec4 di;
uniform vec3 lightDir;
varying vec2 vTex;
varying vec3 vNormal;
void main()
{
	vec3 bump = texture2D(sTexture1, vTex).xyz * 2.0 - 1.0;
	vec3 n = normalize(normalize(vNormal) + vec3(bump.xy, 0.0));
	vec4 c = texture2D(sTexture, vTex);
	gl_FragColor = vec4(c.rgb * (am.rgb + di.rgb * max(dot(n, normalize(lightDir)), 0.0)), c.a);
}
