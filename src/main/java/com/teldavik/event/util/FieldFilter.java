/*
 * Empty serializable base type for filters, which FilterList nests to build trees.
 */
package com.teldavik.event.util;

import java.io.Serializable;

public abstract class FieldFilter implements Serializable {}
