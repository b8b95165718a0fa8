package com.pelvovik.model.template.bean;

/** A text-template box of a template (a WordTemplateInfo). */
public class TemplateWordTemplate extends TemplateSubtitle {
}
