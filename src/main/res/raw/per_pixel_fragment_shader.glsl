precision mediump float;

uniform sampler2D u_Texture;
// 1.0 draws at full brightness, 0.0 lights the surface from the eye.
uniform float u_FullLight;

varying vec3 v_Position;
varying vec3 v_Normal;
varying vec2 v_TexCoordinate;

void main()
{
    vec3 lightVector = normalize(-v_Position);
    float diffuse = max(dot(normalize(v_Normal), lightVector), 0.0);
    float light = mix(0.35 + 0.65 * diffuse, 1.0, u_FullLight);
    vec4 color = texture2D(u_Texture, v_TexCoordinate);
    gl_FragColor = vec4(color.rgb * light, color.a);
}
