/*
 * Package-private enum with no constants, so it has no values.
 */
package org.selnoto.tempo.uiframework.export;

enum Export {	
}
