package org.selnoto.tempo.security;

/**
 * A named property of a security token, such as its user or its roles.
 */
public class Property {

	private final String name;
	private final Object value;

	public Property(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
