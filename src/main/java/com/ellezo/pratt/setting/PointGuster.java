package com.ellezo.pratt.setting;

import java.io.Serializable;

/**
 * One point of a drawn gesture. A gesture password is a LinkedHashMap of these keyed in drawing
 * order; the map is Java-serialised, so the class must stay Serializable with a fixed
 * serialVersionUID.
 */
public class PointGuster implements Serializable {

    private static final long serialVersionUID = 1L;
}
