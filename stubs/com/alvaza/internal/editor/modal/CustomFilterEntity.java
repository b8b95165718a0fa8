// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A custom (shader) filter as the engine holds it: everything is kept as given.
package com.alvaza.internal.editor.modal;

import android.renderscript.Matrix4f;

import com.alvaza.customFilter.TextureResource;
import com.alvaza.customFilter.UniformValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomFilterEntity {
    private final int id;
    private final Map<Integer, Integer> params = new HashMap<>();
    private final Map<String, float[]> attributes = new HashMap<>();
    private final Map<String, float[]> floatUniforms = new HashMap<>();
    private final Map<String, Integer> intUniforms = new HashMap<>();
    private final Map<String, Matrix4f> mat4Uniforms = new HashMap<>();
    private final Map<String, UniformValue[]> uniformValues = new HashMap<>();
    private String name;
    private String script;
    private String vertexShader;
    private String fragmentShader;
    private String animConfig;
    private float duration;
    private String[] textureNames;
    private TextureResource[] textureResources;
    private List<CustomFilterEntity> inputFilters;
    private List<CustomFilterEntity> otherFilters;

    public CustomFilterEntity(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getVertexShader() {
        return vertexShader;
    }

    public void setVertexShader(String shader) {
        vertexShader = shader;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    public void setFragmentShader(String shader) {
        fragmentShader = shader;
    }

    public String get3DAnimConfig() {
        return animConfig;
    }

    public void set3DAnimConfig(String config) {
        animConfig = config;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setParam(int key, int value) {
        params.put(key, value);
    }

    public float[] getAttribute(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, float[] values) {
        attributes.put(key, values);
    }

    public float[] getFloatArrayUniform(String key) {
        return floatUniforms.get(key);
    }

    public void setFloatArrayUniform(String key, float[] values) {
        floatUniforms.put(key, values);
    }

    public int getIntegerUniform(String key) {
        Integer value = intUniforms.get(key);
        return value == null ? 0 : value;
    }

    public void setIntegerUniform(String key, int value) {
        intUniforms.put(key, value);
    }

    public Matrix4f getMat4Uniform(String key) {
        return mat4Uniforms.get(key);
    }

    public void setMat4Uniform(String key, Matrix4f value) {
        mat4Uniforms.put(key, value);
    }

    public UniformValue[] getUniformValues(String key) {
        return uniformValues.get(key);
    }

    public void setUniformValues(String key, UniformValue[] values, boolean force) {
        if (force || !uniformValues.containsKey(key)) {
            uniformValues.put(key, values);
        }
    }

    public String[] getTextureNames() {
        return textureNames;
    }

    public void setTextureNames(String[] names) {
        textureNames = names;
    }

    public TextureResource[] getTextureResources() {
        return textureResources;
    }

    public void setTextureResources(TextureResource[] resources) {
        textureResources = resources;
    }

    public void setInputFilters(List<CustomFilterEntity> filters) {
        inputFilters = filters;
    }

    public void setOtherFilters(List<CustomFilterEntity> filters) {
        otherFilters = filters;
    }
}
