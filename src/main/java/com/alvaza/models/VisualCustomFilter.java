/*
 * Wraps a shader filter used for video effects or transitions. When no built-in name is given, it
 * creates a CustomFilterEntity through EnhanceVideoEditor and forwards each shader setting to it.
 * When a name is given, the entity stays null, so getters return null or 0 and setters do nothing.
 * Filters can be linked as input or other filters; the wrapper lists are kept here while the
 * matching entity lists are passed to the entity. getId and getTransition turn built-in names into
 * fixed ids and transition types.
 */
package com.alvaza.models;

import android.renderscript.Matrix4f;
import android.text.TextUtils;

import com.alvaza.customFilter.TextureResource;
import com.alvaza.customFilter.UniformValue;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.CustomFilterEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * custom filter
 */

public final class VisualCustomFilter implements Serializable {
    /**
     * Null exactly when builtinName is non-empty; the forwarding methods check it before use.
     */
    private CustomFilterEntity internal;//shader
    /**
     * Set once at construction; selects the transition path in getId and getTransition.
     */
    private boolean transition;
    private String builtinName;
    /**
     * Mirrored by the entity lists that setFilters hands to the internal entity; null until set or
     * after clearing.
     */
    private List<VisualCustomFilter> other;
    private List<VisualCustomFilter> input;

    public VisualCustomFilter(boolean transition) {
        this(transition, null);
    }

    /**
     * if builtinName no empty, it is builtin filter,
     * so set others is not affect.
     */
    public VisualCustomFilter(boolean transition, String builtinName) {
        this.builtinName = builtinName;
        this.transition = transition;
        // TextUtils.isEmpty treats both null and an empty string as no name, so either yields a
        // custom filter with its own entity.
        if (TextUtils.isEmpty(builtinName)) {
            internal = EnhanceVideoEditor.createCustomFilter();
            // Transition filters start with no texture names; setTextureNames can still add them
            // later.
            if (transition) {
                internal.setTextureNames((String[]) null);
            }
        }
    }

    public VisualCustomFilter() {
        this(false);
    }

    /**
     * Does nothing for built-in filters, whose internal is null. Elements are
     * checked for self first, then for null. Because entities are collected before any field is
     * assigned, a rejected element leaves the earlier lists unchanged. With copy false the
     * caller's list is kept as is. A null list clears both the field and the entity's list.
     */
    private void setFilters(List<VisualCustomFilter> filters, boolean copy, boolean input) {
        if (internal == null) {
            return;
        }
        if (filters != null) {
            final List<CustomFilterEntity> entities = new ArrayList<>();
            for (VisualCustomFilter param : filters) {
                if (param == this) {
                    throw new IllegalArgumentException("Can`t add self,illeagal....");
                }
                Objects.requireNonNull(param, "Can`t add null,illeagal....");
                // Entities are collected in list order, so the list the internal entity receives
                // follows the order of the wrappers.
                entities.add(param.getFilterInternl());
            }
            if (input) {
                if (copy) {
                    this.input = new ArrayList<>(filters);
                } else {
                    this.input = filters;
                }
                internal.setInputFilters(entities);
            } else {
                //other
                if (copy) {
                        this.other = new ArrayList<>(filters);
                } else {
                        this.other = filters;
                }
                internal.setOtherFilters(entities);
            }
        } else {
            if (input) {
                this.input = null;
                internal.setInputFilters((List<CustomFilterEntity>) null);
            } else {
                //other
                this.other = null;
                internal.setOtherFilters((List<CustomFilterEntity>) null);
            }
        }
    }

    /**
     * only affect animation config
     */
    public String get3DAnimConfig() {
        if (internal != null) {
            return internal.get3DAnimConfig();
        }
        return null;
    }

    /**
     * get custom shader Attribute Variables
     */
    public float[] getAttribute(String key) {
        if (internal != null) {
            return internal.getAttribute(key);
        }
        return null;
    }

    public String getBuiltin() {
        return this.builtinName;
    }

    /**
     * get shader Duration
     */
    public float getDuration() {
        // Built-in filters report 0.
        if (internal != null) {
            return internal.getDuration();
        }
        return 0;
    }

    /**
     * Returns the entity itself, or null for a built-in filter; setFilters collects these from
     * each linked filter.
     */
    public CustomFilterEntity getFilterInternl() {
        return internal;
    }

    /**
     * get custom shader Uniform Variables
     */
    public float[] getFloatArrayUniform(String key) {
        if (internal != null) {
            return internal.getFloatArrayUniform(key);
        }
        return null;
    }

    /**
     * get custom shader scripts
     */
    public String getFragmentShader() {
        if (internal != null) {
            return internal.getFragmentShader();
        }
        return null;
    }

    /**
     * if not isBuiltin， return custom filter resource id.{{@link #getFilterInternl}}
     * <p>
     * if isBuiltin,maybe return built-in given id;
     */
    public int getId() {
        // Built-in transitions return 0. Among built-in effects only the name illusion, matched
        // ignoring case, has a fixed id, 65557; any other built-in name gives 0. Custom filters
        // return the entity id, and internal is non-null on that path because the name is empty.
        if (isBuiltin()) {
            if (transition) {
                return 0;
            } else {
                if ("illusion".equalsIgnoreCase(builtinName)) {
                    return 65557;
                }
            }
            return 0;
        }

        return internal.getId();
    }

    public List<VisualCustomFilter> getInput() {
        return input;
    }

    /**
     * get custom shader Uniform Variables
     */
    public int getIntegerUniform(String key) {
        if (internal != null) {
            return internal.getIntegerUniform(key);
        }
        return 0;
    }

    /**
     * get custom shader Matrix(mat4 )Uniform Variables
     */
    public Matrix4f getMat4Uniform(String key) {
        if (internal != null) {
            return internal.getMat4Uniform(key);
        }
        return null;
    }

    public String getName() {
        if (internal != null) {
            return internal.getName();
        }
        return null;
    }

    public List<VisualCustomFilter> getOther() {
        return other;
    }

    /**
     * get custom shader exec scripts
     */
    public String getScript() {
        if (internal != null) {
            return internal.getScript();
        }
        return null;
    }

    public String[] getTextureNames() {
        if (internal != null) {
            return internal.getTextureNames();
        }
        return null;
    }

    /**
     * get texture resources
     */
    public TextureResource[] getTextureResources() {
        if (internal != null) {
            return internal.getTextureResources();
        }
        return null;
    }

    public Transition getTransition() {
        // Non-transition filters give TRANSITION_NULL. Built-in names are matched ignoring case,
        // so "BlinkWhite" gives TRANSITION_BLINK_WHITE, and an unknown name gives TRANSITION_NULL.
        // A custom transition is built from its entity id.
        if (transition) {
            if (isBuiltin()) {
                if ("blinkblack".equalsIgnoreCase(builtinName)) {
                    return new Transition(TransitionType.TRANSITION_BLINK_BLACK);
                } else if ("blinkwhite".equalsIgnoreCase(builtinName)) {
                    return new Transition(TransitionType.TRANSITION_BLINK_WHITE);
                } else if ("overlap".equalsIgnoreCase(builtinName)) {
                    return new Transition(TransitionType.TRANSITION_OVERLAP);
                } else if ("up".equalsIgnoreCase(builtinName)) {
                    return new Transition(TransitionType.TRANSITION_TO_UP);
                } else if ("down".equalsIgnoreCase(builtinName)) {
                    return new Transition(TransitionType.TRANSITION_TO_DOWN);

                } else if ("left".equalsIgnoreCase(builtinName)) {
                    return new Transition(TransitionType.TRANSITION_TO_LEFT);

                } else if ("right".equalsIgnoreCase(builtinName)) {
                    return new Transition(TransitionType.TRANSITION_TO_RIGHT);

                } else {
                    return new Transition(TransitionType.TRANSITION_NULL);
                }
            } else {
                return new Transition(internal.getId());
            }
        }

        return new Transition(TransitionType.TRANSITION_NULL);
    }

    public UniformValue[] getUniformValues(String key) {
        if (internal != null) {
            return internal.getUniformValues(key);
        }
        return null;
    }

    /**
     * get shader scripts
     */
    public String getVertexShader() {
        if (internal != null) {
            return internal.getVertexShader();
        }
        return null;
    }

    public boolean isBuiltin() {
        // Uses the same emptiness test as the constructor, so it is true exactly when internal was
        // left null.
        return !TextUtils.isEmpty(builtinName);
    }

    /**
     * set JSON as  animation,only affect animation config
     */
    public VisualCustomFilter set3DAnimConfig(String params) {
        if (internal != null) {
            internal.set3DAnimConfig(params);
        }
        return this;
    }

    /***
     * set custom shader Attribute Variables
     */
    public VisualCustomFilter setAttribute(String attrs, float[] params) {
        if (internal != null) {
            internal.setAttribute(attrs, params);
        }
        return this;
    }

    /**
     * set shader duration
     */
    public VisualCustomFilter setDuration(float duration) {
        if (internal != null) {
            internal.setDuration(duration);
        }
        return this;
    }

    /***
     * set shader
     */
    public VisualCustomFilter setFragmentShader(String scripts) {
        if (internal != null) {
            internal.setFragmentShader(scripts);
        }
        return this;

    }

    /**
     * sets input filters;
     */
    public VisualCustomFilter setInput(VisualCustomFilter... filters) {
        // Arrays.asList wraps the varargs array without copying and copy is false, so the field
        // holds a fixed-size list backed by that array. Calling with no arguments stores an empty
        // list, which gives the entity an empty list rather than clearing it.
        final List<VisualCustomFilter> params = Arrays.asList(filters);
        setFilters(params, (false), true);
        return this;
    }

    /**
     * set shader name
     */
    public VisualCustomFilter setName(String name) {
        if (internal != null) {
            internal.setName(name);
        }
        return this;
    }

    /**
     * sets another filters.
     */
    public VisualCustomFilter setOther(VisualCustomFilter... filters) {
        // Same as the varargs setInput but for the other filters; the stored list is backed by the
        // passed array.
        final List<VisualCustomFilter> params = Arrays.asList(filters);
        setFilters(params, (false), false);
        return this;
    }

    /**
     * set shader script repeat mode
     *
     * @param mode =0 ,1
     */
    public VisualCustomFilter setRepeatMode(int mode) {
        // Values other than 0 and 1 are ignored, so 2 leaves the entity untouched. The mode is
        // written as param 8 on the entity.
        if (internal != null && (mode >= 0 && mode <= 1)) {
            internal.setParam(8, mode);
        }
        return this;
    }

    /***
     * custom shader exec scripts
     */
    public VisualCustomFilter setScript(String scripts) {
        if (internal != null) {
            internal.setScript(scripts);
        }
        return this;
    }

    public VisualCustomFilter setTextureNames(String[] params) {
        if (internal != null) {
            internal.setTextureNames(params);
        }
        return this;
    }

    /***
     * set texture resources
     */
    public VisualCustomFilter setTextureResources(TextureResource[] params) {
        if (internal != null) {
            internal.setTextureResources(params);
        }
        return this;
    }

    /***
     * set custom shader Matrix(mat4 )Uniform Variables
     */
    public VisualCustomFilter setUniform(String key, Matrix4f params) {
        if (internal != null) {
            internal.setMat4Uniform(key, params);
        }
        return this;
    }

    /***
     * set custom shader vertex
     */
    public VisualCustomFilter setVertexShader(String scripts) {
        if (internal != null) {
            internal.setVertexShader(scripts);
        }
        return this;
    }

    public boolean useByTransition() {
        return transition;
    }

    /**
     * sets input filters;
     */

    public VisualCustomFilter setInput(List<VisualCustomFilter> filters) {
        // Copies the list, so later changes to the caller's list do not reach the stored field;
        // null clears both the field and the entity's input list.
        this.setFilters(filters, true, true);
        return this;
    }

    /**
     * set another filters.
     */
    public VisualCustomFilter setOther(List<VisualCustomFilter> filters) {
        // Copies the list like setInput(List); null clears both the field and the entity's other
        // filters.
        this.setFilters(filters, true, false);
        return this;
    }

    /***
     * set custom shader Uniform Variables
     */

    public VisualCustomFilter setUniform(String key, float params) {
        if (internal != null) {
            // Goes through the float[] overload as a one-element array, so 0.5f is later read back
            // by getFloatArrayUniform(key) as {0.5f}.
            setUniform(key, new float[]{params});
        }
        return this;
    }

    public VisualCustomFilter setUniform(String key, float[] params) {
        if (internal != null) {
            internal.setFloatArrayUniform(key, params);
        }
        return this;
    }

    /***
     * set custom shader Uniform Variables
     */
    public VisualCustomFilter setUniform(String key, int params) {
        if (internal != null) {
            internal.setIntegerUniform(key, params);
        }
        return this;
    }

    /***
     * set custom shader Uniform Variables
     */
    public VisualCustomFilter setUniform(String key, UniformValue[] params) {
        // Delegates with force set to false.
        return setUniform(key, params, false);
    }

    /***
     * set custom shader Uniform Variables
     *
     * @param force passed on to the filter together with the params
     */
    public VisualCustomFilter setUniform(String key, UniformValue[] params, boolean force) {

        if (internal != null) {
            internal.setUniformValues(key, params, force);
        }
        return this;
    }
}
