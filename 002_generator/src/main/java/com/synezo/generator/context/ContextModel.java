package com.synezo.generator.context;

/**
 * Base of the objects the controllers hand to their templates; templates read them through
 * their getters.
 */
public abstract class ContextModel {
}
