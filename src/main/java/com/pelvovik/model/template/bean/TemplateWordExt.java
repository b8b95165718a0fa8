package com.pelvovik.model.template.bean;

/** A styled text box of a template (a WordInfoExt). */
public class TemplateWordExt extends TemplateSubtitle {
}
